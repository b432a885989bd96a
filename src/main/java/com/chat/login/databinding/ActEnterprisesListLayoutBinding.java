/*
 * Binds the enterprise list screen: inflate builds the view tree from its layout and passes it to
 * bind, which looks up five required children by id and hands them with the root to a private
 * constructor. If any child is absent, bind throws naming that id instead of returning.
 */
package com.chat.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.login.R;
import com.google.android.material.button.MaterialButton;

public final class ActEnterprisesListLayoutBinding implements ViewBinding {

    
    
    /**
     * The layout's LinearLayout root; unlike the other views it has no public field and is reached
     * only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;
    
    

    
    @NonNull
           public final MaterialButton addBtn;
    
    @NonNull
           public final AppCompatImageView backIv;
    
    @NonNull
           public final RecyclerView recyclerView;
    
    @NonNull
           public final TextView setHintTv;
    
    @NonNull
           public final TextView setTitleTv;
    
    /**
     * Private, so every instance comes from bind with all five child views already checked for
     * null.
     */
    private ActEnterprisesListLayoutBinding(
            @NonNull LinearLayout rootView,
          @NonNull MaterialButton addBtn,
          @NonNull AppCompatImageView backIv,
          @NonNull RecyclerView recyclerView,
          @NonNull TextView setHintTv,
          @NonNull TextView setTitleTv) {
                this.rootView = rootView;
                  this.addBtn = addBtn;
                  this.backIv = backIv;
                  this.recyclerView = recyclerView;
                  this.setHintTv = setHintTv;
                  this.setTitleTv = setTitleTv;
            }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
    
        @NonNull
      public static ActEnterprisesListLayoutBinding  inflate(@NonNull LayoutInflater inflater){
         return inflate(inflater, null, false);
      }

      /**
       * attachToParent true requires a non-null parent, since the root is added with
       * parent.addView after inflating with attachToRoot false.
       */
      @NonNull
      public static ActEnterprisesListLayoutBinding  inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent){
        final View root = inflater.inflate(R.layout.act_enterprises_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
          return bind(root);
          }

      /**
       * rootView must be a LinearLayout, as the final cast assumes; children are searched in the
       * order addBtn, backIv, recyclerView, setHintTv, setTitleTv, and the first one missing is
       * reported.
       */
      @NonNull
      public static ActEnterprisesListLayoutBinding  bind(@NonNull View rootView){
        
          // Last id tried; read by the throw after a break to name the view that was not found.
          int id;
          // Breaking out of this block skips the return and falls through to the throw.
          missingId:
          {
                  id = R.id.addBtn;
              MaterialButton addBtn = ViewBindings.findChildViewById(rootView, id);
            if (addBtn == null) {
                  break missingId;
                  }
                    id = R.id.backIv;
              AppCompatImageView backIv = ViewBindings.findChildViewById(rootView, id);
            if (backIv == null) {
                  break missingId;
                  }
                    id = R.id.recyclerView;
              RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                  break missingId;
                  }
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
   
        // Reached only when all five lookups returned views; the root itself is passed unchanged
        // as rootView.
        return new ActEnterprisesListLayoutBinding((LinearLayout) rootView, addBtn, backIv, recyclerView, setHintTv, setTitleTv);
      }
      
          // The message carries the resource name, not the integer, so a missing recyclerView is
          // reported by its qualified id name.
          String missingId = rootView.getResources().getResourceName(id);
          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
}
