/*
 * Wraps the reset-password layout so its views are reachable as typed fields instead of repeated
 * id lookups. Both inflate overloads read the layout and pass the new root to bind. bind finds
 * each required child by id in a fixed order, casts the root to ScrollView, and only then builds
 * the object through the private constructor. The fields include two parallel sets of edit texts,
 * check boxes and get-code buttons, named Email and Phone, plus shared back, code, register and
 * confirm views. An instance keeps the same view references for its whole life and never looks
 * anything up again.
 */
package com.chat.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.login.R;
import com.google.android.material.button.MaterialButton;

public final class ActResetLoginPwdLayoutBinding implements ViewBinding {
  /**
   * The layout's top view, reachable only through getRoot. bind casts it to ScrollView, so a
   * layout with any other root type fails there with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final CheckBox cbxEmailConfirmPwd;

  @NonNull
  public final CheckBox cbxEmailNewPwd;

  @NonNull
  public final CheckBox cbxPhoneConfirmPwd;

  @NonNull
  public final CheckBox cbxPhoneNewPwd;

  /**
   * Declared as a LinearLayout despite its name, so code that uses it must treat it as a
   * container, not as a TextView.
   */
  @NonNull
  public final LinearLayout chooseCodeTv;

  @NonNull
  public final TextView codeTv;

  @NonNull
  public final LinearLayout llyResetEmailPwd;

  @NonNull
  public final LinearLayout llyResetPhonePwd;

  @NonNull
  public final TextView registerAppTv;

  @NonNull
  public final AppCompatEditText resetEmailEt;

  @NonNull
  public final MaterialButton resetEmailGetCodeBtn;

  @NonNull
  public final AppCompatEditText resetEmailPwdConfirmEt;

  @NonNull
  public final AppCompatEditText resetEmailPwdEt;

  @NonNull
  public final AppCompatEditText resetEmailVerifyEdt;

  @NonNull
  public final AppCompatEditText resetPhoneEt;

  @NonNull
  public final MaterialButton resetPhoneGetCodeBtn;

  @NonNull
  public final AppCompatEditText resetPhonePwdConfirmEt;

  @NonNull
  public final AppCompatEditText resetPhonePwdEt;

  @NonNull
  public final AppCompatEditText resetPhoneVerifyEdt;

  @NonNull
  public final Button sureBtn;

  /**
   * Private, so an instance can only come from bind, which passes a non-null view for every
   * parameter; that is what backs the NonNull on each public field. The references are stored as
   * given, without checks.
   */
  private ActResetLoginPwdLayoutBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatImageView backIv, @NonNull CheckBox cbxEmailConfirmPwd,
      @NonNull CheckBox cbxEmailNewPwd, @NonNull CheckBox cbxPhoneConfirmPwd,
      @NonNull CheckBox cbxPhoneNewPwd, @NonNull LinearLayout chooseCodeTv,
      @NonNull TextView codeTv, @NonNull LinearLayout llyResetEmailPwd,
      @NonNull LinearLayout llyResetPhonePwd, @NonNull TextView registerAppTv,
      @NonNull AppCompatEditText resetEmailEt, @NonNull MaterialButton resetEmailGetCodeBtn,
      @NonNull AppCompatEditText resetEmailPwdConfirmEt, @NonNull AppCompatEditText resetEmailPwdEt,
      @NonNull AppCompatEditText resetEmailVerifyEdt, @NonNull AppCompatEditText resetPhoneEt,
      @NonNull MaterialButton resetPhoneGetCodeBtn,
      @NonNull AppCompatEditText resetPhonePwdConfirmEt, @NonNull AppCompatEditText resetPhonePwdEt,
      @NonNull AppCompatEditText resetPhoneVerifyEdt, @NonNull Button sureBtn) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.cbxEmailConfirmPwd = cbxEmailConfirmPwd;
    this.cbxEmailNewPwd = cbxEmailNewPwd;
    this.cbxPhoneConfirmPwd = cbxPhoneConfirmPwd;
    this.cbxPhoneNewPwd = cbxPhoneNewPwd;
    this.chooseCodeTv = chooseCodeTv;
    this.codeTv = codeTv;
    this.llyResetEmailPwd = llyResetEmailPwd;
    this.llyResetPhonePwd = llyResetPhonePwd;
    this.registerAppTv = registerAppTv;
    this.resetEmailEt = resetEmailEt;
    this.resetEmailGetCodeBtn = resetEmailGetCodeBtn;
    this.resetEmailPwdConfirmEt = resetEmailPwdConfirmEt;
    this.resetEmailPwdEt = resetEmailPwdEt;
    this.resetEmailVerifyEdt = resetEmailVerifyEdt;
    this.resetPhoneEt = resetPhoneEt;
    this.resetPhoneGetCodeBtn = resetPhoneGetCodeBtn;
    this.resetPhonePwdConfirmEt = resetPhonePwdConfirmEt;
    this.resetPhonePwdEt = resetPhonePwdEt;
    this.resetPhoneVerifyEdt = resetPhoneVerifyEdt;
    this.sureBtn = sureBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Calls the full overload with a null parent, so the root's layout_ attributes have no container
   * to be resolved against.
   */
  @NonNull
  public static ActResetLoginPwdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActResetLoginPwdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater returns the parent rather than
    // the inflated view, and bind would search the wrong tree. Passing parent still lets the
    // inflater build layout params that suit it.
    View root = inflater.inflate(R.layout.act_reset_login_pwd_layout, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    // The view is added before bind runs, so if bind then throws, the view stays attached to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either returns a binding with every field filled or throws; it never returns a partial one.
   * The lookups search the root's descendants, so the root itself is never matched by id.
   */
  @NonNull
  public static ActResetLoginPwdLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return, and id still holds
    // the id that failed. The message after the block therefore names the first missing view in
    // this order. Example: if backIv and both email check boxes exist but cbxPhoneConfirmPwd does
    // not, id was last set to R.id.cbxPhoneConfirmPwd and that name is reported, even if later
    // views are missing too.
    missingId: {
      id = R.id.backIv;
      // findChildViewById gives null when no descendant has this id, and also when rootView is not
      // a ViewGroup. A view of the wrong class with this id throws ClassCastException at this
      // assignment instead of breaking out.
      AppCompatImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.cbxEmailConfirmPwd;
      CheckBox cbxEmailConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (cbxEmailConfirmPwd == null) {
        break missingId;
      }

      id = R.id.cbxEmailNewPwd;
      CheckBox cbxEmailNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (cbxEmailNewPwd == null) {
        break missingId;
      }

      id = R.id.cbxPhoneConfirmPwd;
      CheckBox cbxPhoneConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (cbxPhoneConfirmPwd == null) {
        break missingId;
      }

      id = R.id.cbxPhoneNewPwd;
      CheckBox cbxPhoneNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (cbxPhoneNewPwd == null) {
        break missingId;
      }

      id = R.id.chooseCodeTv;
      LinearLayout chooseCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (chooseCodeTv == null) {
        break missingId;
      }

      id = R.id.codeTv;
      TextView codeTv = ViewBindings.findChildViewById(rootView, id);
      if (codeTv == null) {
        break missingId;
      }

      id = R.id.llyResetEmailPwd;
      LinearLayout llyResetEmailPwd = ViewBindings.findChildViewById(rootView, id);
      if (llyResetEmailPwd == null) {
        break missingId;
      }

      id = R.id.llyResetPhonePwd;
      LinearLayout llyResetPhonePwd = ViewBindings.findChildViewById(rootView, id);
      if (llyResetPhonePwd == null) {
        break missingId;
      }

      id = R.id.registerAppTv;
      TextView registerAppTv = ViewBindings.findChildViewById(rootView, id);
      if (registerAppTv == null) {
        break missingId;
      }

      id = R.id.resetEmailEt;
      AppCompatEditText resetEmailEt = ViewBindings.findChildViewById(rootView, id);
      if (resetEmailEt == null) {
        break missingId;
      }

      id = R.id.resetEmailGetCodeBtn;
      MaterialButton resetEmailGetCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetEmailGetCodeBtn == null) {
        break missingId;
      }

      id = R.id.resetEmailPwdConfirmEt;
      AppCompatEditText resetEmailPwdConfirmEt = ViewBindings.findChildViewById(rootView, id);
      if (resetEmailPwdConfirmEt == null) {
        break missingId;
      }

      id = R.id.resetEmailPwdEt;
      AppCompatEditText resetEmailPwdEt = ViewBindings.findChildViewById(rootView, id);
      if (resetEmailPwdEt == null) {
        break missingId;
      }

      id = R.id.resetEmailVerifyEdt;
      AppCompatEditText resetEmailVerifyEdt = ViewBindings.findChildViewById(rootView, id);
      if (resetEmailVerifyEdt == null) {
        break missingId;
      }

      id = R.id.resetPhoneEt;
      AppCompatEditText resetPhoneEt = ViewBindings.findChildViewById(rootView, id);
      if (resetPhoneEt == null) {
        break missingId;
      }

      id = R.id.resetPhoneGetCodeBtn;
      MaterialButton resetPhoneGetCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetPhoneGetCodeBtn == null) {
        break missingId;
      }

      id = R.id.resetPhonePwdConfirmEt;
      AppCompatEditText resetPhonePwdConfirmEt = ViewBindings.findChildViewById(rootView, id);
      if (resetPhonePwdConfirmEt == null) {
        break missingId;
      }

      id = R.id.resetPhonePwdEt;
      AppCompatEditText resetPhonePwdEt = ViewBindings.findChildViewById(rootView, id);
      if (resetPhonePwdEt == null) {
        break missingId;
      }

      id = R.id.resetPhoneVerifyEdt;
      AppCompatEditText resetPhoneVerifyEdt = ViewBindings.findChildViewById(rootView, id);
      if (resetPhoneVerifyEdt == null) {
        break missingId;
      }

      id = R.id.sureBtn;
      Button sureBtn = ViewBindings.findChildViewById(rootView, id);
      if (sureBtn == null) {
        break missingId;
      }

      // The root cast runs only after all twenty-one children are found, so a missing id is
      // reported ahead of a wrong root type.
      return new ActResetLoginPwdLayoutBinding((ScrollView) rootView, backIv, cbxEmailConfirmPwd,
          cbxEmailNewPwd, cbxPhoneConfirmPwd, cbxPhoneNewPwd, chooseCodeTv, codeTv,
          llyResetEmailPwd, llyResetPhonePwd, registerAppTv, resetEmailEt, resetEmailGetCodeBtn,
          resetEmailPwdConfirmEt, resetEmailPwdEt, resetEmailVerifyEdt, resetPhoneEt,
          resetPhoneGetCodeBtn, resetPhonePwdConfirmEt, resetPhonePwdEt, resetPhoneVerifyEdt,
          sureBtn);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown, not returned, so the exception passes through inflate to its caller unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
