/*
 * Binds the code-login screen's layout to typed view references: inflate builds the view tree from
 * the layout resource, bind looks up each required child by id, and the private constructor stores
 * the results in final fields. Callers reach the views through these fields after one inflate or
 * bind call. If any required child is absent, bind throws instead of returning a partial binding,
 * naming the first id it could not find.
 */
package com.chat.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.ui.components.CheckBox;
import com.chat.login.R;
import com.google.android.material.button.MaterialButton;

public final class ActCodeLoginLayoutBinding implements ViewBinding {

    
    
    /**
     * Top of the inflated tree, returned by getRoot; the same object is also exposed as mainView.
     */
    @NonNull
    private final RelativeLayout rootView;
    
    

    
    /**
     * Every public view field is assigned once in the constructor and is non-null, because bind
     * refuses to build an instance when any lookup fails.
     */
    @NonNull
           public final CheckBox checkbox;
    
    @NonNull
           public final LinearLayout chooseCodeTv;
    
    @NonNull
           public final TextView codeTv;
    
    @NonNull
           public final TextView forgetPwdTv;
    
    @NonNull
           public final MaterialButton getVCodeBtn;
    
    @NonNull
           public final LinearLayout llyLoginContent;
    
    @NonNull
           public final LinearLayout llyLoginPhoneCode;
    
    @NonNull
           public final LinearLayout llyThirdLoginTitle;
    
    @NonNull
           public final MaterialButton loginBtn;
    
    @NonNull
           public final TextView loginTitleTv;
    
    /**
     * Not a child lookup: bind casts the root itself to fill this field, so mainView and getRoot()
     * refer to one view.
     */
    @NonNull
           public final RelativeLayout mainView;
    
    @NonNull
           public final TextView myTv;
    
    @NonNull
           public final FrameLayout otherView;
    
    @NonNull
           public final AppCompatEditText phoneCodeEt;
    
    @NonNull
           public final AppCompatEditText phoneEt;
    
    @NonNull
           public final TextView privacyPolicyTv;
    
    @NonNull
           public final TextView pwdLoginTv;
    
    @NonNull
           public final TextView registerTv;
    
    @NonNull
           public final TextView userAgreementTv;
    
    /**
     * Private so that instances come only from bind, which has already checked each argument for
     * null; the argument order must match the call at the end of bind.
     */
    private ActCodeLoginLayoutBinding(
            @NonNull RelativeLayout rootView,
          @NonNull CheckBox checkbox,
          @NonNull LinearLayout chooseCodeTv,
          @NonNull TextView codeTv,
          @NonNull TextView forgetPwdTv,
          @NonNull MaterialButton getVCodeBtn,
          @NonNull LinearLayout llyLoginContent,
          @NonNull LinearLayout llyLoginPhoneCode,
          @NonNull LinearLayout llyThirdLoginTitle,
          @NonNull MaterialButton loginBtn,
          @NonNull TextView loginTitleTv,
          @NonNull RelativeLayout mainView,
          @NonNull TextView myTv,
          @NonNull FrameLayout otherView,
          @NonNull AppCompatEditText phoneCodeEt,
          @NonNull AppCompatEditText phoneEt,
          @NonNull TextView privacyPolicyTv,
          @NonNull TextView pwdLoginTv,
          @NonNull TextView registerTv,
          @NonNull TextView userAgreementTv) {
                this.rootView = rootView;
                  this.checkbox = checkbox;
                  this.chooseCodeTv = chooseCodeTv;
                  this.codeTv = codeTv;
                  this.forgetPwdTv = forgetPwdTv;
                  this.getVCodeBtn = getVCodeBtn;
                  this.llyLoginContent = llyLoginContent;
                  this.llyLoginPhoneCode = llyLoginPhoneCode;
                  this.llyThirdLoginTitle = llyThirdLoginTitle;
                  this.loginBtn = loginBtn;
                  this.loginTitleTv = loginTitleTv;
                  this.mainView = mainView;
                  this.myTv = myTv;
                  this.otherView = otherView;
                  this.phoneCodeEt = phoneCodeEt;
                  this.phoneEt = phoneEt;
                  this.privacyPolicyTv = privacyPolicyTv;
                  this.pwdLoginTv = pwdLoginTv;
                  this.registerTv = registerTv;
                  this.userAgreementTv = userAgreementTv;
            }

    /**
     * Returns the RelativeLayout at the top of the layout, narrowing the View return type declared
     * by the ViewBinding interface.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
    
        /**
         * Shortcut that passes a null parent and false, so the returned root is detached and gets
         * no parent-derived layout params.
         */
        @NonNull
      public static ActCodeLoginLayoutBinding  inflate(@NonNull LayoutInflater inflater){
         return inflate(inflater, null, false);
      }

      /**
       * Always inflates with attachToRoot false and then adds the root itself, so a non-null
       * parent still supplies layout params either way; passing true with a null parent fails at
       * addView.
       */
      @NonNull
      public static ActCodeLoginLayoutBinding  inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent){
        final View root = inflater.inflate(R.layout.act_code_login_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
          return bind(root);
          }

      /**
       * Finds the required children of an already inflated tree; rootView must be the
       * RelativeLayout of this layout, since it is cast twice without a check.
       */
      @NonNull
      public static ActCodeLoginLayoutBinding  bind(@NonNull View rootView){
        
          // Holds the id being looked up, so after a break it names the first view that was not
          // found.
          int id;
          // Labeled block: each break skips the constructor call and lands on the throw below;
          // reaching the return means every lookup succeeded.
          missingId:
          {
                  // Each step sets id before the lookup and breaks on null, so reordering or
                  // dropping an assignment would make the error report the wrong view.
                  id = R.id.checkbox;
              CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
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
                    id = R.id.forgetPwdTv;
              TextView forgetPwdTv = ViewBindings.findChildViewById(rootView, id);
            if (forgetPwdTv == null) {
                  break missingId;
                  }
                    id = R.id.getVCodeBtn;
              MaterialButton getVCodeBtn = ViewBindings.findChildViewById(rootView, id);
            if (getVCodeBtn == null) {
                  break missingId;
                  }
                    id = R.id.llyLoginContent;
              LinearLayout llyLoginContent = ViewBindings.findChildViewById(rootView, id);
            if (llyLoginContent == null) {
                  break missingId;
                  }
                    id = R.id.llyLoginPhoneCode;
              LinearLayout llyLoginPhoneCode = ViewBindings.findChildViewById(rootView, id);
            if (llyLoginPhoneCode == null) {
                  break missingId;
                  }
                    id = R.id.llyThirdLoginTitle;
              LinearLayout llyThirdLoginTitle = ViewBindings.findChildViewById(rootView, id);
            if (llyThirdLoginTitle == null) {
                  break missingId;
                  }
                    id = R.id.loginBtn;
              MaterialButton loginBtn = ViewBindings.findChildViewById(rootView, id);
            if (loginBtn == null) {
                  break missingId;
                  }
                    id = R.id.loginTitleTv;
              TextView loginTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (loginTitleTv == null) {
                  break missingId;
                  }
      
        // The root gets no lookup and no null check; it is taken as is and passed to the
        // constructor twice, once as rootView and once as mainView.
        RelativeLayout mainView = (RelativeLayout) rootView;
                  id = R.id.myTv;
              TextView myTv = ViewBindings.findChildViewById(rootView, id);
            if (myTv == null) {
                  break missingId;
                  }
                    id = R.id.otherView;
              FrameLayout otherView = ViewBindings.findChildViewById(rootView, id);
            if (otherView == null) {
                  break missingId;
                  }
                    id = R.id.phoneCodeEt;
              AppCompatEditText phoneCodeEt = ViewBindings.findChildViewById(rootView, id);
            if (phoneCodeEt == null) {
                  break missingId;
                  }
                    id = R.id.phoneEt;
              AppCompatEditText phoneEt = ViewBindings.findChildViewById(rootView, id);
            if (phoneEt == null) {
                  break missingId;
                  }
                    id = R.id.privacyPolicyTv;
              TextView privacyPolicyTv = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicyTv == null) {
                  break missingId;
                  }
                    id = R.id.pwdLoginTv;
              TextView pwdLoginTv = ViewBindings.findChildViewById(rootView, id);
            if (pwdLoginTv == null) {
                  break missingId;
                  }
                    id = R.id.registerTv;
              TextView registerTv = ViewBindings.findChildViewById(rootView, id);
            if (registerTv == null) {
                  break missingId;
                  }
                    // Last lookup; if it succeeds the constructor call below runs and bind returns
                    // without reaching the throw.
                    id = R.id.userAgreementTv;
              TextView userAgreementTv = ViewBindings.findChildViewById(rootView, id);
            if (userAgreementTv == null) {
                  break missingId;
                  } 
   
        // Only reached when all 18 child lookups returned a view; the arguments must keep the
        // constructor's parameter order, since several share a type and a swap would still
        // compile.
        return new ActCodeLoginLayoutBinding((RelativeLayout) rootView, checkbox, chooseCodeTv, codeTv, forgetPwdTv, getVCodeBtn, llyLoginContent, llyLoginPhoneCode, llyThirdLoginTitle, loginBtn, loginTitleTv, mainView, myTv, otherView, phoneCodeEt, phoneEt, privacyPolicyTv, pwdLoginTv, registerTv, userAgreementTv);
      }
      
          // Converts the numeric id into its full resource name for the message, so a missing
          // loginBtn is reported by its package-qualified name rather than a raw integer.
          String missingId = rootView.getResources().getResourceName(id);
          // A NullPointerException here means the layout and this binding disagree about a
          // required view; there is no fallback.
          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
}
