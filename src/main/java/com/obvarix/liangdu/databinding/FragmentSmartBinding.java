/*
 * Binds the fragment_smart layout used by SmartFragment. inflate builds the tree, and bind finds
 * the eight views below the root and stores them with the root in final fields, or throws naming
 * the first one missing. SmartFragment fills the two lists with its sockets and on/off records,
 * writes the socket state into tvSwitch and the start temperatures into tvTemp, and opens time
 * pickers from tvStartTime and tvEndTime.
 */
package com.obvarix.liangdu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvarix.liangdu.R;

/**
 * Holds the eight required views of R.layout.fragment_smart. bind builds an instance only when all
 * eight are found under the root.
 */
public final class FragmentSmartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivSetting;

  /**
   * Holds the radiator sockets; SmartFragment gives it a UserDeviceAdapter whose selectId marks
   * the selected one.
   */
  @NonNull
  public final RecyclerView rvDevice;

  /**
   * Lists the on/off records newest first, since SmartFragment inserts each answer at index 0.
   */
  @NonNull
  public final RecyclerView rvOpenOn;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Shows "开" or "关" from the socket's last answer. A click asks for the opposite state, or for on
   * before any answer has arrived.
   */
  @NonNull
  public final TextView tvSwitch;

  @NonNull
  public final TextView tvTemp;

  private FragmentSmartBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAdd,
      @NonNull ImageView ivSetting, @NonNull RecyclerView rvDevice, @NonNull RecyclerView rvOpenOn,
      @NonNull TextView tvEndTime, @NonNull TextView tvStartTime, @NonNull TextView tvSwitch,
      @NonNull TextView tvTemp) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
    this.ivSetting = ivSetting;
    this.rvDevice = rvDevice;
    this.rvOpenOn = rvOpenOn;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
    this.tvSwitch = tvSwitch;
    this.tvTemp = tvTemp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root its layout params but keeps the root as the
    // return value for bind.
    View root = inflater.inflate(R.layout.fragment_smart, parent, false);
    // A true attachToParent with a null parent throws NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmartBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves id on the first view not found; for example, a missing rvOpenOn stops the
    // search before tvEndTime is looked up.
    missingId: {
      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.rvDevice;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      id = R.id.rvOpenOn;
      RecyclerView rvOpenOn = ViewBindings.findChildViewById(rootView, id);
      if (rvOpenOn == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvSwitch;
      TextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitch == null) {
        break missingId;
      }

      id = R.id.tvTemp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws ClassCastException.
      return new FragmentSmartBinding((LinearLayout) rootView, ivAdd, ivSetting, rvDevice, rvOpenOn,
          tvEndTime, tvStartTime, tvSwitch, tvTemp);
    }
    // Resolves the id to its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
