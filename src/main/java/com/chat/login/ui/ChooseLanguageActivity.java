/*
 * Lists the languages, keeps the chosen code under lang in the wk_lang preferences and applies it
 * to the application's resources. lang_titles and lang_codes are parallel arrays matched by index:
 * the title at a position is shown, and the code at that position is kept. applyKeptLanguage,
 * which the login module calls at startup, reapplies the kept code, or the system language when
 * none is kept.
 */
package com.chat.login.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.widget.TextView;

import com.chat.base.base.WKBaseActivity;
import com.chat.login.R;
import com.chat.login.adapter.ChooseLangAdapter;
import com.chat.login.databinding.ActChooseLangLayoutBinding;
import com.chat.login.entity.LangEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ChooseLanguageActivity extends WKBaseActivity<ActChooseLangLayoutBinding> {

    @Override
    protected ActChooseLangLayoutBinding getViewBinding() {
        return ActChooseLangLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.lang_choose_title);
    }

    @Override
    protected void initView() {
        // A tapped position indexes codes, so lang_codes must be at least as long as lang_titles.
        List<String> codes = Arrays.asList(getResources().getStringArray(R.array.lang_codes));
        List<LangEntity> list = new ArrayList<>();
        for (String title : getResources().getStringArray(R.array.lang_titles)) {
            LangEntity entity = new LangEntity();
            entity.title = title;
            list.add(entity);
        }
        ChooseLangAdapter adapter = new ChooseLangAdapter();
        adapter.setList(list);
        // indexOf gives -1 when the kept code is not listed, for example when the system language
        // is missing from lang_codes.
        adapter.setSelected(codes.indexOf(getKeptLanguage(this)));
        adapter.setOnItemClickListener((a, view, position) -> {
            adapter.setSelected(position);
            // apply writes asynchronously; the next line applies the language without waiting for
            // it.
            getSharedPreferences("wk_lang", MODE_PRIVATE).edit().putString("lang", codes.get(position)).apply();
            applyLanguage(getApplicationContext(), codes.get(position));
        });
        initAdapter(wkVBinding.recyclerView, adapter);
    }

    public static void applyKeptLanguage(Context context) {
        applyLanguage(context, getKeptLanguage(context));
    }

    private static String getKeptLanguage(Context context) {
        // Example of the default: a device set to English yields en.
        return context.getSharedPreferences("wk_lang", MODE_PRIVATE).getString("lang", Locale.getDefault().getLanguage());
    }

    private static void applyLanguage(Context context, String code) {
        // A language-only locale: the code fills the language and the country stays empty.
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // The resources are updated in place, so later lookups through this Resources object use
        // the new locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
