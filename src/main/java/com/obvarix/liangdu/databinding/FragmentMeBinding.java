/*
 * Binds the eight required views of fragment_me, rooted in a NestedScrollView, into public final
 * fields. A caller either inflates the layout through inflate, which passes the new root to bind,
 * or hands bind an already inflated tree. bind checks the ids one after another and creates the
 * object only when none is missing, so no field is ever null. The first missing id becomes a
 * NullPointerException carrying its resource name.
 */
package com.obvarix.liangdu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvarix.liangdu.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds fragment_me: the header texts and settings icon, three lists and the category tabs;
 * all eight views are required.
 */
public final class FragmentMeBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it with its NestedScrollView type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final RecyclerView rvAd;

  @NonNull
  public final RecyclerView rvMyDevice;

  @NonNull
  public final RecyclerView rvOtherAd;

  @NonNull
  public final TabLayout tlTabs;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvNickName;

  /**
   * Only bind calls this, after all eight lookups have returned non-null.
   */
  private FragmentMeBinding(@NonNull NestedScrollView rootView, @NonNull ImageView ivSetting,
      @NonNull RecyclerView rvAd, @NonNull RecyclerView rvMyDevice, @NonNull RecyclerView rvOtherAd,
      @NonNull TabLayout tlTabs, @NonNull TextView tvId, @NonNull TextView tvNext,
      @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.ivSetting = ivSetting;
    this.rvAd = rvAd;
    this.rvMyDevice = rvMyDevice;
    this.rvOtherAd = rvOtherAd;
    this.tlTabs = tlTabs;
    this.tvId = tvId;
    this.tvNext = tvNext;
    this.tvNickName = tvNickName;
  }

  /**
   * Covariant override of ViewBinding.getRoot, so no cast to NestedScrollView is needed.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout root gets no LayoutParams from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets inflate return the layout's own root; any attaching is done by hand on
    // the next line.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    // Needs a non-null parent whenever attachToParent is true; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block with its id.
    int id;
    // Each lookup stores its id first, so a break leaves id naming the first absent view.
    missingId: {
      id = R.id.ivSetting;
      // Searches the descendants of rootView but not the root itself; a null means this id is
      // absent from the inflated tree.
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.rvAd;
      RecyclerView rvAd = ViewBindings.findChildViewById(rootView, id);
      if (rvAd == null) {
        break missingId;
      }

      id = R.id.rvMyDevice;
      RecyclerView rvMyDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvMyDevice == null) {
        break missingId;
      }

      id = R.id.rvOtherAd;
      RecyclerView rvOtherAd = ViewBindings.findChildViewById(rootView, id);
      if (rvOtherAd == null) {
        break missingId;
      }

      id = R.id.tlTabs;
      // The tabs come from the layout's TabItems; MeFragment matches them by their text.
      TabLayout tlTabs = ViewBindings.findChildViewById(rootView, id);
      if (tlTabs == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      // The root view itself must be a NestedScrollView, else this cast throws.
      return new FragmentMeBinding((NestedScrollView) rootView, ivSetting, rvAd, rvMyDevice,
          rvOtherAd, tlTabs, tvId, tvNext, tvNickName);
    }
    // Turns the id left by the break into text such as "com.obvarix.liangdu:id/tvNext" for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a mismatch between layout and binding shows up at bind
    // time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
