#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (cwd = project root), after maven-dependency-plugin
# copied every AAR of the dependency tree to target/aar/main (compile+runtime) and target/aar/test.
#  1. AAR classes.jar (+ libs/*.jar) -> target/classes (main) or target/test-classes (test-only AARs)
#  2. app res + AAR res -> Debian's aapt (v1) -> target/android/resources.ap_ (resources.arsc + binary
#     manifest, read by Robolectric) and the app's R.java + R.txt (final ids)
#  3. one R class per AAR package, holding the symbols of that AAR's R.txt with the app's final ids
#  4. target/test-classes/com/android/tools/test_config.properties: where Robolectric finds 2.
#  0. target/main-src: src/main/java and stubs/ linked file by file, less the packages given in $1
set -euo pipefail
T=target
rm -rf "$T/main-src"; mkdir -p "$T/main-src"
cp -rs "$PWD/src/main/java/." "$PWD/stubs/." "$T/main-src/"
for p in ${1:-}; do rm -rf "${T:?}/main-src/$p"; done
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=src/main/AndroidManifest.xml
GEN=$T/generated-sources/r
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
manifest_pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

resdirs=(src/main/res)       # aapt: the first -S wins; each later one is an overlay
declare -A rtxt=()           # AAR package -> its R.txt file(s)
explode() {                  # explode SCOPE CLASSES_DIR
  local aar d j p
  mkdir -p "$2"
  for aar in "$T/aar/$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    unzip -qo "$aar" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && { unzip -qo "$j" -d "$2" || [ $? -eq 1 ]; }   # 1 = warning, e.g. empty jar
    done
    [ "$1" = main ] || continue
    if [ -d "$d/res" ]; then
      # aapt2-only syntax that aapt v1 rejects: <id name=".."/>, a format on a framework attr, a % dimen
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr [^>]*name="android:/s/ format="[^"]*"//' \
        -e 's#<dimen name="([^"]*)">([-0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#' {} +
      # -v30+ folders may use framework resources newer than framework-res (API 29): drop them
      find "$d/res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' \
        -printf "note: dropped ${d##*/}/res/%f\n" -exec rm -rf {} +
      resdirs+=("$d/res")
    fi
    if [ -s "$d/R.txt" ]; then p=$(manifest_pkg "$d/AndroidManifest.xml"); rtxt[$p]+=" $d/R.txt"; fi
  done
}
find "$T/aar" -mindepth 2 -maxdepth 2 -type d -exec rm -rf {} +   # previous build's unpacked AARs
explode main "$T/classes"
explode test "$T/test-classes"
rm -f "$T"/aar/*/*.aar   # copy-dependencies copies them again next build: no stale versions

rm -rf "$GEN" "$T/android"; mkdir -p "$GEN" "$T/android/ids/values"
# aapt v1 rejects a reference to an @+id declared further down the file: predeclare every @+id
{ echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "${resdirs[@]}" | sort -u |
    sed -E 's#@\+id/(.*)#  <item type="id" name="\1"/>#'
  echo '</resources>'; } > "$T/android/ids/values/ids.xml"
resdirs+=("$T/android/ids")
res=(); for r in "${resdirs[@]}"; do res+=(-S "$r"); done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
# the modules' R classes hold the app's resources, as a merged app build gives them
modules=com.chat.base:com.chat.uikit:com.chat.login:com.chat.jianyu.file:com.chat.jianyu.jytransfer:com.chat.jianyu.redpacket:com.chat.jianyu.video
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FW" "${res[@]}" "${assets[@]}" \
  --extra-packages "$modules" -J "$GEN" --output-text-symbols "$T/android" -F "$T/android/resources.ap_"

for p in "${!rtxt[@]}"; do
  mkdir -p "$GEN/${p//.//}"
  # shellcheck disable=SC2086
  awk -v pkg="$p" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); id[$2 " " $3] = v; next }
    ($2 " " $3) in done { next }
    { k = $2 " " $3; done[k] = 1
      if (!(k in id)) { missing++; next }
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " id[k] ";\n" }
    END { if (missing) printf "note: %s R: %d R.txt symbols not in the merged resources (older dependency versions, dropped -v30+ folders)\n", pkg, missing > "/dev/stderr"
          printf "package %s;\n\npublic final class R {\n", pkg
          for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
          print "}" }' "$T/android/R.txt" ${rtxt[$p]} > "$GEN/${p//.//}/R.java"
done

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$PWD/$T/android/resources.ap_
android_custom_package=$(manifest_pkg "$MANIFEST")
PROPS
