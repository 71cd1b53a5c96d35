/*
 * Shows the full spec sheet of one phone. It reads a PhoneInfo passed as a parcelable extra under
 * the key "Data" and writes each EQ_ field as text into its matching view. The summary row of *Top
 * views is filled first, then the detailed sections; both come from the same object, so a value
 * cannot differ between them.
 */
package com.obvarix.liangdu

import com.obvarix.liangdu.base.BaseActivity
import com.obvarix.liangdu.databinding.ActivityPhoneDetailBinding
import com.obvarix.liangdu.model.PhoneInfo

class PhoneDetailActivity : BaseActivity<ActivityPhoneDetailBinding>() {

    override fun inflateBinding(): ActivityPhoneDetailBinding {
        return ActivityPhoneDetailBinding.inflate(layoutInflater)
    }

    override fun initData() {
        Utils.setStatusTextColor(true, this)
        // The sender must put the PhoneInfo under exactly the key "Data". With no such extra,
        // mPhoneInfo is null, every safe call below yields null, and toString turns that into the
        // text "null" in each view.
        val mPhoneInfo: PhoneInfo? = intent.getParcelableExtra("Data")
        binding.ivBack.setOnClickListener { finish() }
        // The *Top views form a summary row. Screen size, CPU model, fingerprint, facial
        // recognition, battery capacity, wired charging, usage scenarios, RAM and ROM are each
        // written here and again into their detail view further down.
        binding.EQScreensizeTop.text = mPhoneInfo?.EQ_Screensize.toString()
        binding.EQCPUmodelTop.text = mPhoneInfo?.EQ_CPUmodel.toString()
        binding.EQFingerprintrecognitionTop.text = mPhoneInfo?.EQ_Fingerprintrecognition.toString()
        binding.EQFacialrecognitionTop.text = mPhoneInfo?.EQ_Facialrecognition.toString()
        binding.EQBatterycapacityTop.text = mPhoneInfo?.EQ_Batterycapacity.toString()
        binding.EQWiredchargingTop.text = mPhoneInfo?.EQ_Wiredcharging.toString()
        binding.EQUsagescenariosTop.text = mPhoneInfo?.EQ_Usagescenarios.toString()
        binding.EQRAMcapacityTop.text = mPhoneInfo?.EQ_RAMcapacity.toString()
        binding.EQROMcapacityTop.text = mPhoneInfo?.EQ_ROMcapacity.toString()
        // From here each detail view gets one field. toString is applied to every field, so the
        // text shown is the value's own string form, and a field that is null shows as "null".
        binding.EQDomesticreleasetime.text = mPhoneInfo?.EQ_Domesticreleasetime.toString()
        binding.EQProductmodel.text = mPhoneInfo?.EQ_Productmodel.toString()
        binding.EQListingdate.text = mPhoneInfo?.EQ_Listingdate.toString()
        binding.EQUsagescenarios.text = mPhoneInfo?.EQ_Usagescenarios.toString()
        binding.EQBodycolor.text = mPhoneInfo?.EQ_Bodycolor.toString()
        binding.EQFingerprintrecognition.text = mPhoneInfo?.EQ_Fingerprintrecognition.toString()
        binding.EQFacialrecognition.text = mPhoneInfo?.EQ_Facialrecognition.toString()
        // Length, width, thickness and weight are shown as stored, with no unit or number
        // formatting added here.
        binding.EQlength.text = mPhoneInfo?.EQ_length.toString()
        binding.EQwidth.text = mPhoneInfo?.EQ_width.toString()
        binding.EQthickness.text = mPhoneInfo?.EQ_thickness.toString()
        binding.EQweight.text = mPhoneInfo?.EQ_weight.toString()
        binding.EQCPUmodel.text = mPhoneInfo?.EQ_CPUmodel.toString()
        // The CPU, GPU and memory group: frequency, cores and storage types are shown only in this
        // section, not in the summary row.
        binding.EQCPUfrequency.text = mPhoneInfo?.EQ_CPUfrequency.toString()
        binding.EQCPUcores.text = mPhoneInfo?.EQ_CPUcores.toString()
        binding.EQGPUmodel.text = mPhoneInfo?.EQ_GPUmodel.toString()
        binding.EQRAMcapacity.text = mPhoneInfo?.EQ_RAMcapacity.toString()
        binding.EQRAMstoragetype.text = mPhoneInfo?.EQ_RAMstoragetype.toString()
        binding.EQROMcapacity.text = mPhoneInfo?.EQ_ROMcapacity.toString()
        binding.EQROMstoragetype.text = mPhoneInfo?.EQ_ROMstoragetype.toString()
        // The screen group runs from size through brightness.
        binding.EQScreensize.text = mPhoneInfo?.EQ_Screensize.toString()
        binding.EQScreentype.text = mPhoneInfo?.EQ_Screentype.toString()
        binding.EQresolution.text = mPhoneInfo?.EQ_resolution.toString()
        binding.EQScreenmaterial.text = mPhoneInfo?.EQ_Screenmaterial.toString()
        binding.EQScreenrefreshrate.text = mPhoneInfo?.EQ_Screenrefreshrate.toString()
        binding.EQPixeldensity.text = mPhoneInfo?.EQ_Pixeldensity.toString()
        binding.EQScreenbodyratio.text = mPhoneInfo?.EQ_Screenbodyratio.toString()
        binding.EQTouchsamplerate.text = mPhoneInfo?.EQ_Touchsamplerate.toString()
        binding.EQScreencolor.text = mPhoneInfo?.EQ_Screencolor.toString()
        binding.EQScreenbrightness.text = mPhoneInfo?.EQ_Screenbrightness.toString()
        // The connectivity group covers network and SIM type, WLAN, positioning, Bluetooth, NFC
        // and the body interface.
        binding.EQNetworktype.text = mPhoneInfo?.EQ_Networktype.toString()
        binding.EQSIMcardtype.text = mPhoneInfo?.EQ_SIMcardtype.toString()
        binding.EQWLANfunction.text = mPhoneInfo?.EQ_WLANfunction.toString()
        binding.EQPositioningnavigation.text = mPhoneInfo?.EQ_Positioningnavigation.toString()
        binding.EQBluetooth.text = mPhoneInfo?.EQ_Bluetooth.toString()
        binding.EQNFC.text = mPhoneInfo?.EQ_NFC.toString()
        binding.EQBodyinterface.text = mPhoneInfo?.EQ_Bodyinterface.toString()
        binding.EQBatterytype.text = mPhoneInfo?.EQ_Batterytype.toString()
        binding.EQBatterycapacity.text = mPhoneInfo?.EQ_Batterycapacity.toString()
        // Wired charging closes the list. To show any new PhoneInfo field, add a view to
        // ActivityPhoneDetailBinding and a line like these.
        binding.EQWiredcharging.text = mPhoneInfo?.EQ_Wiredcharging.toString()
    }
}
