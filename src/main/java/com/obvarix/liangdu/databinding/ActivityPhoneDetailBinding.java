/*
 * Exposes the root LinearLayout of the activity_phone_detail layout, 48 TextView children and one
 * ImageView, ivBack. Callers inflate the layout or hand an inflated root to bind. bind looks up
 * the 49 IDs one after another and keeps each found view in a local variable. Only after the last
 * lookup succeeds does it pass all of them to the private constructor, so a built binding never
 * has a null field. The instance stores nothing but these final references, set once. Several IDs
 * come in pairs such as EQCPUmodel and EQCPUmodelTop, and each member of a pair is its own
 * required view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvarix.liangdu.R;

/**
 * Holds the 49 required views of R.layout.activity_phone_detail. bind refuses to build an instance
 * unless every one of them is found under the root.
 */
public final class ActivityPhoneDetailBinding implements ViewBinding {
  /**
   * getRoot returns this field: the same object bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every field below, this one is filled in bind from the ID of the same name; bind throws
   * before construction if that ID is absent, so the field is never null.
   */
  @NonNull
  public final TextView EQBatterycapacity;

  /**
   * Paired with EQBatterycapacity but looked up separately, as lookup 2; the layout needs both IDs
   * for bind to succeed.
   */
  @NonNull
  public final TextView EQBatterycapacityTop;

  @NonNull
  public final TextView EQBatterytype;

  @NonNull
  public final TextView EQBluetooth;

  @NonNull
  public final TextView EQBodycolor;

  @NonNull
  public final TextView EQBodyinterface;

  @NonNull
  public final TextView EQCPUcores;

  @NonNull
  public final TextView EQCPUfrequency;

  @NonNull
  public final TextView EQCPUmodel;

  /**
   * Lookup 10 in bind, right after EQCPUmodel; the two are independent required views, and losing
   * either one makes bind throw naming it.
   */
  @NonNull
  public final TextView EQCPUmodelTop;

  @NonNull
  public final TextView EQDomesticreleasetime;

  @NonNull
  public final TextView EQFacialrecognition;

  /**
   * Lookup 13, after EQFacialrecognition at 12; neither view stands in for the other when one is
   * absent.
   */
  @NonNull
  public final TextView EQFacialrecognitionTop;

  @NonNull
  public final TextView EQFingerprintrecognition;

  /**
   * Lookup 15, after EQFingerprintrecognition at 14; removing this ID alone is enough for bind to
   * throw.
   */
  @NonNull
  public final TextView EQFingerprintrecognitionTop;

  @NonNull
  public final TextView EQGPUmodel;

  @NonNull
  public final TextView EQListingdate;

  @NonNull
  public final TextView EQNFC;

  @NonNull
  public final TextView EQNetworktype;

  @NonNull
  public final TextView EQPixeldensity;

  @NonNull
  public final TextView EQPositioningnavigation;

  @NonNull
  public final TextView EQProductmodel;

  @NonNull
  public final TextView EQRAMcapacity;

  /**
   * Lookup 24; because EQRAMcapacity is checked first, at 23, the error can name this field only
   * when EQRAMcapacity exists.
   */
  @NonNull
  public final TextView EQRAMcapacityTop;

  @NonNull
  public final TextView EQRAMstoragetype;

  @NonNull
  public final TextView EQROMcapacity;

  /**
   * Lookup 27, following EQROMcapacity at 26; both IDs are searched for anywhere under the root,
   * so their placement in the tree does not matter.
   */
  @NonNull
  public final TextView EQROMcapacityTop;

  @NonNull
  public final TextView EQROMstoragetype;

  @NonNull
  public final TextView EQSIMcardtype;

  @NonNull
  public final TextView EQScreenbodyratio;

  @NonNull
  public final TextView EQScreenbrightness;

  @NonNull
  public final TextView EQScreencolor;

  @NonNull
  public final TextView EQScreenmaterial;

  @NonNull
  public final TextView EQScreenrefreshrate;

  @NonNull
  public final TextView EQScreensize;

  /**
   * Lookup 36, directly after EQScreensize, so the two are checked back to back and a missing pair
   * reports EQScreensize.
   */
  @NonNull
  public final TextView EQScreensizeTop;

  @NonNull
  public final TextView EQScreentype;

  @NonNull
  public final TextView EQTouchsamplerate;

  @NonNull
  public final TextView EQUsagescenarios;

  /**
   * Lookup 40, after EQUsagescenarios at 39; a layout with only one of the two cannot be bound.
   */
  @NonNull
  public final TextView EQUsagescenariosTop;

  @NonNull
  public final TextView EQWLANfunction;

  @NonNull
  public final TextView EQWiredcharging;

  /**
   * Lookup 43, after EQWiredcharging at 42, and the last of the paired IDs that bind checks.
   */
  @NonNull
  public final TextView EQWiredchargingTop;

  /**
   * EQlength through EQwidth are lookups 44 to 48, the last TextViews checked before ivBack.
   */
  @NonNull
  public final TextView EQlength;

  @NonNull
  public final TextView EQresolution;

  @NonNull
  public final TextView EQthickness;

  @NonNull
  public final TextView EQweight;

  @NonNull
  public final TextView EQwidth;

  /**
   * The only child that is not a TextView, and the last of the 49 lookups, so every TextView has
   * already been found when its absence is reported.
   */
  @NonNull
  public final ImageView ivBack;

  /**
   * Parameter order must match the argument list in bind: 48 parameters share the type TextView,
   * so swapping two would still compile but would store each view in the other's field.
   */
  private ActivityPhoneDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView EQBatterycapacity, @NonNull TextView EQBatterycapacityTop,
      @NonNull TextView EQBatterytype, @NonNull TextView EQBluetooth, @NonNull TextView EQBodycolor,
      @NonNull TextView EQBodyinterface, @NonNull TextView EQCPUcores,
      @NonNull TextView EQCPUfrequency, @NonNull TextView EQCPUmodel,
      @NonNull TextView EQCPUmodelTop, @NonNull TextView EQDomesticreleasetime,
      @NonNull TextView EQFacialrecognition, @NonNull TextView EQFacialrecognitionTop,
      @NonNull TextView EQFingerprintrecognition, @NonNull TextView EQFingerprintrecognitionTop,
      @NonNull TextView EQGPUmodel, @NonNull TextView EQListingdate, @NonNull TextView EQNFC,
      @NonNull TextView EQNetworktype, @NonNull TextView EQPixeldensity,
      @NonNull TextView EQPositioningnavigation, @NonNull TextView EQProductmodel,
      @NonNull TextView EQRAMcapacity, @NonNull TextView EQRAMcapacityTop,
      @NonNull TextView EQRAMstoragetype, @NonNull TextView EQROMcapacity,
      @NonNull TextView EQROMcapacityTop, @NonNull TextView EQROMstoragetype,
      @NonNull TextView EQSIMcardtype, @NonNull TextView EQScreenbodyratio,
      @NonNull TextView EQScreenbrightness, @NonNull TextView EQScreencolor,
      @NonNull TextView EQScreenmaterial, @NonNull TextView EQScreenrefreshrate,
      @NonNull TextView EQScreensize, @NonNull TextView EQScreensizeTop,
      @NonNull TextView EQScreentype, @NonNull TextView EQTouchsamplerate,
      @NonNull TextView EQUsagescenarios, @NonNull TextView EQUsagescenariosTop,
      @NonNull TextView EQWLANfunction, @NonNull TextView EQWiredcharging,
      @NonNull TextView EQWiredchargingTop, @NonNull TextView EQlength,
      @NonNull TextView EQresolution, @NonNull TextView EQthickness, @NonNull TextView EQweight,
      @NonNull TextView EQwidth, @NonNull ImageView ivBack) {
    // Plain reference assignments; the views stay inside the root's tree, so holding the binding
    // keeps that whole tree reachable.
    this.rootView = rootView;
    this.EQBatterycapacity = EQBatterycapacity;
    this.EQBatterycapacityTop = EQBatterycapacityTop;
    this.EQBatterytype = EQBatterytype;
    this.EQBluetooth = EQBluetooth;
    this.EQBodycolor = EQBodycolor;
    this.EQBodyinterface = EQBodyinterface;
    this.EQCPUcores = EQCPUcores;
    this.EQCPUfrequency = EQCPUfrequency;
    this.EQCPUmodel = EQCPUmodel;
    this.EQCPUmodelTop = EQCPUmodelTop;
    this.EQDomesticreleasetime = EQDomesticreleasetime;
    this.EQFacialrecognition = EQFacialrecognition;
    this.EQFacialrecognitionTop = EQFacialrecognitionTop;
    this.EQFingerprintrecognition = EQFingerprintrecognition;
    this.EQFingerprintrecognitionTop = EQFingerprintrecognitionTop;
    this.EQGPUmodel = EQGPUmodel;
    this.EQListingdate = EQListingdate;
    this.EQNFC = EQNFC;
    this.EQNetworktype = EQNetworktype;
    this.EQPixeldensity = EQPixeldensity;
    this.EQPositioningnavigation = EQPositioningnavigation;
    this.EQProductmodel = EQProductmodel;
    this.EQRAMcapacity = EQRAMcapacity;
    this.EQRAMcapacityTop = EQRAMcapacityTop;
    this.EQRAMstoragetype = EQRAMstoragetype;
    this.EQROMcapacity = EQROMcapacity;
    this.EQROMcapacityTop = EQROMcapacityTop;
    this.EQROMstoragetype = EQROMstoragetype;
    this.EQSIMcardtype = EQSIMcardtype;
    this.EQScreenbodyratio = EQScreenbodyratio;
    this.EQScreenbrightness = EQScreenbrightness;
    this.EQScreencolor = EQScreencolor;
    this.EQScreenmaterial = EQScreenmaterial;
    this.EQScreenrefreshrate = EQScreenrefreshrate;
    this.EQScreensize = EQScreensize;
    this.EQScreensizeTop = EQScreensizeTop;
    this.EQScreentype = EQScreentype;
    this.EQTouchsamplerate = EQTouchsamplerate;
    this.EQUsagescenarios = EQUsagescenarios;
    this.EQUsagescenariosTop = EQUsagescenariosTop;
    this.EQWLANfunction = EQWLANfunction;
    this.EQWiredcharging = EQWiredcharging;
    this.EQWiredchargingTop = EQWiredchargingTop;
    this.EQlength = EQlength;
    this.EQresolution = EQresolution;
    this.EQthickness = EQthickness;
    this.EQweight = EQweight;
    this.EQwidth = EQwidth;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Declared as LinearLayout rather than View, so callers need no cast, and it still satisfies
    // the ViewBinding method.
    return rootView;
  }

  @NonNull
  public static ActivityPhoneDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and attachToParent false, so the
    // root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters only; attaching is the next step, so
    // attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_phone_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached, so if any of the 49 IDs is missing
    // it throws here after the root may already be in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookup 1 of 49. Each step first stores the ID in id, so that after a break id holds
      // exactly the ID that failed.
      id = R.id.EQBatterycapacity;
      TextView EQBatterycapacity = ViewBindings.findChildViewById(rootView, id);
      if (EQBatterycapacity == null) {
        break missingId;
      }

      id = R.id.EQBatterycapacityTop;
      TextView EQBatterycapacityTop = ViewBindings.findChildViewById(rootView, id);
      if (EQBatterycapacityTop == null) {
        // If this is the first absent ID, one view has been found and is simply discarded; nothing
        // has been stored on any object.
        break missingId;
      }

      id = R.id.EQBatterytype;
      TextView EQBatterytype = ViewBindings.findChildViewById(rootView, id);
      if (EQBatterytype == null) {
        break missingId;
      }

      // No lookup depends on an earlier result, so the order only decides which missing ID gets
      // reported.
      id = R.id.EQBluetooth;
      TextView EQBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (EQBluetooth == null) {
        break missingId;
      }

      id = R.id.EQBodycolor;
      TextView EQBodycolor = ViewBindings.findChildViewById(rootView, id);
      if (EQBodycolor == null) {
        break missingId;
      }

      id = R.id.EQBodyinterface;
      TextView EQBodyinterface = ViewBindings.findChildViewById(rootView, id);
      if (EQBodyinterface == null) {
        break missingId;
      }

      // Lookup 7 of 49; the order of lookups here is the same as the constructor's parameter
      // order.
      id = R.id.EQCPUcores;
      TextView EQCPUcores = ViewBindings.findChildViewById(rootView, id);
      if (EQCPUcores == null) {
        break missingId;
      }

      id = R.id.EQCPUfrequency;
      TextView EQCPUfrequency = ViewBindings.findChildViewById(rootView, id);
      if (EQCPUfrequency == null) {
        break missingId;
      }

      id = R.id.EQCPUmodel;
      TextView EQCPUmodel = ViewBindings.findChildViewById(rootView, id);
      if (EQCPUmodel == null) {
        break missingId;
      }

      // Lookup 10 of 49. With both EQCPUmodel and EQCPUmodelTop absent, the error names
      // EQCPUmodel, which is checked at lookup 9.
      id = R.id.EQCPUmodelTop;
      TextView EQCPUmodelTop = ViewBindings.findChildViewById(rootView, id);
      if (EQCPUmodelTop == null) {
        break missingId;
      }

      id = R.id.EQDomesticreleasetime;
      TextView EQDomesticreleasetime = ViewBindings.findChildViewById(rootView, id);
      if (EQDomesticreleasetime == null) {
        break missingId;
      }

      id = R.id.EQFacialrecognition;
      TextView EQFacialrecognition = ViewBindings.findChildViewById(rootView, id);
      if (EQFacialrecognition == null) {
        break missingId;
      }

      id = R.id.EQFacialrecognitionTop;
      TextView EQFacialrecognitionTop = ViewBindings.findChildViewById(rootView, id);
      if (EQFacialrecognitionTop == null) {
        break missingId;
      }

      id = R.id.EQFingerprintrecognition;
      TextView EQFingerprintrecognition = ViewBindings.findChildViewById(rootView, id);
      if (EQFingerprintrecognition == null) {
        break missingId;
      }

      id = R.id.EQFingerprintrecognitionTop;
      TextView EQFingerprintrecognitionTop = ViewBindings.findChildViewById(rootView, id);
      if (EQFingerprintrecognitionTop == null) {
        break missingId;
      }

      id = R.id.EQGPUmodel;
      TextView EQGPUmodel = ViewBindings.findChildViewById(rootView, id);
      if (EQGPUmodel == null) {
        break missingId;
      }

      // Lookup 17 of 49; a missing EQListingdate stops bind here, so the 32 lookups after it never
      // run.
      id = R.id.EQListingdate;
      TextView EQListingdate = ViewBindings.findChildViewById(rootView, id);
      if (EQListingdate == null) {
        break missingId;
      }

      id = R.id.EQNFC;
      TextView EQNFC = ViewBindings.findChildViewById(rootView, id);
      if (EQNFC == null) {
        break missingId;
      }

      id = R.id.EQNetworktype;
      TextView EQNetworktype = ViewBindings.findChildViewById(rootView, id);
      if (EQNetworktype == null) {
        break missingId;
      }

      id = R.id.EQPixeldensity;
      TextView EQPixeldensity = ViewBindings.findChildViewById(rootView, id);
      if (EQPixeldensity == null) {
        break missingId;
      }

      id = R.id.EQPositioningnavigation;
      TextView EQPositioningnavigation = ViewBindings.findChildViewById(rootView, id);
      if (EQPositioningnavigation == null) {
        break missingId;
      }

      id = R.id.EQProductmodel;
      TextView EQProductmodel = ViewBindings.findChildViewById(rootView, id);
      if (EQProductmodel == null) {
        break missingId;
      }

      // Lookup 23 of 49. EQRAMcapacity comes before EQRAMcapacityTop at 24, so when both are
      // absent the message names EQRAMcapacity.
      id = R.id.EQRAMcapacity;
      TextView EQRAMcapacity = ViewBindings.findChildViewById(rootView, id);
      if (EQRAMcapacity == null) {
        break missingId;
      }

      id = R.id.EQRAMcapacityTop;
      TextView EQRAMcapacityTop = ViewBindings.findChildViewById(rootView, id);
      if (EQRAMcapacityTop == null) {
        break missingId;
      }

      id = R.id.EQRAMstoragetype;
      TextView EQRAMstoragetype = ViewBindings.findChildViewById(rootView, id);
      if (EQRAMstoragetype == null) {
        break missingId;
      }

      id = R.id.EQROMcapacity;
      TextView EQROMcapacity = ViewBindings.findChildViewById(rootView, id);
      if (EQROMcapacity == null) {
        break missingId;
      }

      id = R.id.EQROMcapacityTop;
      TextView EQROMcapacityTop = ViewBindings.findChildViewById(rootView, id);
      if (EQROMcapacityTop == null) {
        break missingId;
      }

      id = R.id.EQROMstoragetype;
      TextView EQROMstoragetype = ViewBindings.findChildViewById(rootView, id);
      if (EQROMstoragetype == null) {
        break missingId;
      }

      // Lookup 29 of 49. IDs are ordered by character code with capitals before lower case, which
      // is why EQSIMcardtype precedes EQScreenbodyratio and EQwidth precedes ivBack.
      id = R.id.EQSIMcardtype;
      TextView EQSIMcardtype = ViewBindings.findChildViewById(rootView, id);
      if (EQSIMcardtype == null) {
        break missingId;
      }

      id = R.id.EQScreenbodyratio;
      TextView EQScreenbodyratio = ViewBindings.findChildViewById(rootView, id);
      if (EQScreenbodyratio == null) {
        break missingId;
      }

      id = R.id.EQScreenbrightness;
      TextView EQScreenbrightness = ViewBindings.findChildViewById(rootView, id);
      if (EQScreenbrightness == null) {
        break missingId;
      }

      id = R.id.EQScreencolor;
      TextView EQScreencolor = ViewBindings.findChildViewById(rootView, id);
      if (EQScreencolor == null) {
        break missingId;
      }

      id = R.id.EQScreenmaterial;
      TextView EQScreenmaterial = ViewBindings.findChildViewById(rootView, id);
      if (EQScreenmaterial == null) {
        break missingId;
      }

      id = R.id.EQScreenrefreshrate;
      TextView EQScreenrefreshrate = ViewBindings.findChildViewById(rootView, id);
      if (EQScreenrefreshrate == null) {
        break missingId;
      }

      // Lookup 35 of 49. If it fails, 34 views have been found and are discarded, since nothing is
      // stored until the constructor runs.
      id = R.id.EQScreensize;
      TextView EQScreensize = ViewBindings.findChildViewById(rootView, id);
      if (EQScreensize == null) {
        break missingId;
      }

      id = R.id.EQScreensizeTop;
      TextView EQScreensizeTop = ViewBindings.findChildViewById(rootView, id);
      if (EQScreensizeTop == null) {
        break missingId;
      }

      id = R.id.EQScreentype;
      TextView EQScreentype = ViewBindings.findChildViewById(rootView, id);
      if (EQScreentype == null) {
        break missingId;
      }

      id = R.id.EQTouchsamplerate;
      TextView EQTouchsamplerate = ViewBindings.findChildViewById(rootView, id);
      if (EQTouchsamplerate == null) {
        break missingId;
      }

      id = R.id.EQUsagescenarios;
      TextView EQUsagescenarios = ViewBindings.findChildViewById(rootView, id);
      if (EQUsagescenarios == null) {
        break missingId;
      }

      id = R.id.EQUsagescenariosTop;
      TextView EQUsagescenariosTop = ViewBindings.findChildViewById(rootView, id);
      if (EQUsagescenariosTop == null) {
        break missingId;
      }

      // Lookup 41 of 49; a missing EQWLANfunction is reported even if EQWiredcharging, checked
      // next, is also missing.
      id = R.id.EQWLANfunction;
      TextView EQWLANfunction = ViewBindings.findChildViewById(rootView, id);
      if (EQWLANfunction == null) {
        break missingId;
      }

      id = R.id.EQWiredcharging;
      TextView EQWiredcharging = ViewBindings.findChildViewById(rootView, id);
      if (EQWiredcharging == null) {
        break missingId;
      }

      id = R.id.EQWiredchargingTop;
      TextView EQWiredchargingTop = ViewBindings.findChildViewById(rootView, id);
      if (EQWiredchargingTop == null) {
        break missingId;
      }

      id = R.id.EQlength;
      TextView EQlength = ViewBindings.findChildViewById(rootView, id);
      if (EQlength == null) {
        break missingId;
      }

      id = R.id.EQresolution;
      TextView EQresolution = ViewBindings.findChildViewById(rootView, id);
      if (EQresolution == null) {
        break missingId;
      }

      id = R.id.EQthickness;
      TextView EQthickness = ViewBindings.findChildViewById(rootView, id);
      if (EQthickness == null) {
        break missingId;
      }

      id = R.id.EQweight;
      TextView EQweight = ViewBindings.findChildViewById(rootView, id);
      if (EQweight == null) {
        break missingId;
      }

      // Lookup 48 of 49 and the last TextView; only ivBack remains after it.
      id = R.id.EQwidth;
      TextView EQwidth = ViewBindings.findChildViewById(rootView, id);
      if (EQwidth == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        // A break at this point means all 48 TextViews were found and only the ImageView is
        // absent.
        break missingId;
      }

      // This runs only when all 49 lookups returned non-null. The arguments follow the
      // constructor's parameter order, and the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new ActivityPhoneDetailBinding((LinearLayout) rootView, EQBatterycapacity,
          EQBatterycapacityTop, EQBatterytype, EQBluetooth, EQBodycolor, EQBodyinterface,
          EQCPUcores, EQCPUfrequency, EQCPUmodel, EQCPUmodelTop, EQDomesticreleasetime,
          EQFacialrecognition, EQFacialrecognitionTop, EQFingerprintrecognition,
          EQFingerprintrecognitionTop, EQGPUmodel, EQListingdate, EQNFC, EQNetworktype,
          EQPixeldensity, EQPositioningnavigation, EQProductmodel, EQRAMcapacity, EQRAMcapacityTop,
          EQRAMstoragetype, EQROMcapacity, EQROMcapacityTop, EQROMstoragetype, EQSIMcardtype,
          EQScreenbodyratio, EQScreenbrightness, EQScreencolor, EQScreenmaterial,
          EQScreenrefreshrate, EQScreensize, EQScreensizeTop, EQScreentype, EQTouchsamplerate,
          EQUsagescenarios, EQUsagescenariosTop, EQWLANfunction, EQWiredcharging,
          EQWiredchargingTop, EQlength, EQresolution, EQthickness, EQweight, EQwidth, ivBack);
    }
    // getResourceName turns the stored int into the entry's full resource name, in
    // package:type/entry form, so the message says which ID the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Because the exception type is NullPointerException, a caller catching failures of bind must
    // catch that type rather than a resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
