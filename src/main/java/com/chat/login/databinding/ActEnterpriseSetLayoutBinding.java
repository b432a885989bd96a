/*
 * Gives typed access to the enterprise setup screen's views: inflate creates the tree from its
 * layout resource and hands it to bind, which finds thirteen required children by id and passes
 * them, with the root, to a private constructor. A failed lookup stops bind at once and throws
 * with the missing id's resource name, so a returned binding holds a non-null view in every field.
 */
package com.chat.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.login.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public final class ActEnterpriseSetLayoutBinding implements ViewBinding {

    
    
    /**
     * Root LinearLayout of the screen; getRoot returns it and bind also stores the same object in
     * mainView.
     */
    @NonNull
    private final LinearLayout rootView;
    
    

    
    @NonNull
           public final AppCompatImageView backIv;
    
    /**
     * Looked up through R.id.btn_scan_join, so the layout spells this id with underscores rather
     * than as the field name.
     */
    @NonNull
           public final AppCompatButton btnScanJoin;
    
    @NonNull
           public final AppCompatEditText domainEt;
    
    @NonNull
           public final AppCompatEditText enterpriseIdEt;
    
    @NonNull
           public final MaterialButton joinBtn;
    
    @NonNull
           public final LinearLayout llyHelp;
    
    @NonNull
           public final LinearLayout llyLang;
    
    @NonNull
           public final LinearLayout llySetDomain;
    
    @NonNull
           public final LinearLayout llySetEnterpriseID;
    
    /**
     * Filled from the root view by a cast, not found among the children, so it is the same
     * LinearLayout that getRoot returns.
     */
    @NonNull
           public final LinearLayout mainView;
    
    @NonNull
           public final TextView setHintTv;
    
    @NonNull
           public final TextView setTitleTv;
    
    @NonNull
           public final TabLayout tabLayout;
    
    @NonNull
           public final TextView tvVersion;
    
    /**
     * Only bind calls this, after every argument passed its null check; parameters are positional,
     * so the several LinearLayout and TextView arguments must keep this order.
     */
    private ActEnterpriseSetLayoutBinding(
            @NonNull LinearLayout rootView,
          @NonNull AppCompatImageView backIv,
          @NonNull AppCompatButton btnScanJoin,
          @NonNull AppCompatEditText domainEt,
          @NonNull AppCompatEditText enterpriseIdEt,
          @NonNull MaterialButton joinBtn,
          @NonNull LinearLayout llyHelp,
          @NonNull LinearLayout llyLang,
          @NonNull LinearLayout llySetDomain,
          @NonNull LinearLayout llySetEnterpriseID,
          @NonNull LinearLayout mainView,
          @NonNull TextView setHintTv,
          @NonNull TextView setTitleTv,
          @NonNull TabLayout tabLayout,
          @NonNull TextView tvVersion) {
                this.rootView = rootView;
                  this.backIv = backIv;
                  this.btnScanJoin = btnScanJoin;
                  this.domainEt = domainEt;
                  this.enterpriseIdEt = enterpriseIdEt;
                  this.joinBtn = joinBtn;
                  this.llyHelp = llyHelp;
                  this.llyLang = llyLang;
                  this.llySetDomain = llySetDomain;
                  this.llySetEnterpriseID = llySetEnterpriseID;
                  this.mainView = mainView;
                  this.setHintTv = setHintTv;
                  this.setTitleTv = setTitleTv;
                  this.tabLayout = tabLayout;
                  this.tvVersion = tvVersion;
            }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
    
        /**
         * Inflates with no parent and no attachment; the caller decides where the returned root
         * goes.
         */
        @NonNull
      public static ActEnterpriseSetLayoutBinding  inflate(@NonNull LayoutInflater inflater){
         return inflate(inflater, null, false);
      }

      /**
       * Inflation never attaches by itself; when attachToParent is true the root is added with
       * addView afterwards, which needs parent to be non-null.
       */
      @NonNull
      public static ActEnterpriseSetLayoutBinding  inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent){
        final View root = inflater.inflate(R.layout.act_enterprise_set_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
          return bind(root);
          }

      /**
       * Works on any tree inflated from this layout; rootView must be a LinearLayout because it is
       * cast without a check for both rootView and mainView.
       */
      @NonNull
      public static ActEnterpriseSetLayoutBinding  bind(@NonNull View rootView){
        
          // Tracks the id currently being looked up so the throw after the block can report it.
          int id;
          // Any break leaves this block before the return, so control reaches the throw only when
          // some lookup came back null.
          missingId:
          {
                  // Lookups run in a fixed order and stop at the first failure; if both backIv and
                  // joinBtn were missing, only backIv would be reported.
                  id = R.id.backIv;
              AppCompatImageView backIv = ViewBindings.findChildViewById(rootView, id);
            if (backIv == null) {
                  break missingId;
                  }
                    id = R.id.btn_scan_join;
              AppCompatButton btnScanJoin = ViewBindings.findChildViewById(rootView, id);
            if (btnScanJoin == null) {
                  break missingId;
                  }
                    id = R.id.domainEt;
              AppCompatEditText domainEt = ViewBindings.findChildViewById(rootView, id);
            if (domainEt == null) {
                  break missingId;
                  }
                    id = R.id.enterpriseIdEt;
              AppCompatEditText enterpriseIdEt = ViewBindings.findChildViewById(rootView, id);
            if (enterpriseIdEt == null) {
                  break missingId;
                  }
                    id = R.id.joinBtn;
              MaterialButton joinBtn = ViewBindings.findChildViewById(rootView, id);
            if (joinBtn == null) {
                  break missingId;
                  }
                    id = R.id.llyHelp;
              LinearLayout llyHelp = ViewBindings.findChildViewById(rootView, id);
            if (llyHelp == null) {
                  break missingId;
                  }
                    id = R.id.llyLang;
              LinearLayout llyLang = ViewBindings.findChildViewById(rootView, id);
            if (llyLang == null) {
                  break missingId;
                  }
                    id = R.id.llySetDomain;
              LinearLayout llySetDomain = ViewBindings.findChildViewById(rootView, id);
            if (llySetDomain == null) {
                  break missingId;
                  }
                    id = R.id.llySetEnterpriseID;
              LinearLayout llySetEnterpriseID = ViewBindings.findChildViewById(rootView, id);
            if (llySetEnterpriseID == null) {
                  break missingId;
                  }
      
        // No lookup or check for the root; if a different root type is passed, the cast fails with
        // a ClassCastException rather than the missing-view error.
        LinearLayout mainView = (LinearLayout) rootView;
                  id = R.id.setHintTv;
              TextView setHintTv = ViewBindings.findChildViewById(rootView, id);
            if (setHintTv == null) {
                  break missingId;
                  }
                    id = R.id.setTitleTv;
              TextView setTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (setTitleTv == null) {
                  break missingId;
                  }
                    id = R.id.tabLayout;
              TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                  break missingId;
                  }
                    // Final lookup; once it succeeds the return below runs and the throw is
                    // skipped.
                    id = R.id.tvVersion;
              TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                  break missingId;
                  } 
   
        return new ActEnterpriseSetLayoutBinding((LinearLayout) rootView, backIv, btnScanJoin, domainEt, enterpriseIdEt, joinBtn, llyHelp, llyLang, llySetDomain, llySetEnterpriseID, mainView, setHintTv, setTitleTv, tabLayout, tvVersion);
      }
      
          // getResourceName turns the stored id into its qualified name, such as the package plus
          // id/tvVersion when that view is absent.
          String missingId = rootView.getResources().getResourceName(id);
          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
}
