/*
 * Provides a barcode scanning screen that returns one decoded value to the screen that started it.
 * When the camera is set up, it wires the flashlight and back views and turns on beep and vibrate.
 * It also sets linear zoom to 0.4, then to 0.5 after one second and to 0.6 after two. When
 * analysis reports barcodes, it stops further analysis and keeps the display value of the last
 * barcode. It returns that value as RESULT_OK under "KEY_SCAN_RESULT_VALUE" and finishes.
 */
package com.melrelix.esl.scan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import com.google.mlkit.vision.barcode.common.Barcode
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.CameraScan
import com.king.mlkit.vision.barcode.BarcodeCameraScanActivity
import com.melrelix.common.util.DensityUtil
import scanres.LayoutId
import scanres.ScanViewIds

private const val TAG = "BarcodeScanningActivity"

class BarcodeScanningActivity : BarcodeCameraScanActivity() {

    private var flashlightView: View? = null
    private var backView: View? = null

    override fun getLayoutId() = LayoutId.activity_esl_scan


    override fun initCameraScan(cameraScan: CameraScan<List<Barcode>>) {
        super.initCameraScan(cameraScan)
        Log.d(TAG, "initCameraScan")
        flashlightView = findViewById(ScanViewIds.ivFlashlight)
        backView = findViewById(ScanViewIds.ivLeft)

        flashlightView?.setOnClickListener { onClickFlashlight() }

        backView?.setOnClickListener { finish() }

        cameraScan.setPlayBeep(true).setVibrate(true).bindFlashlightView(flashlightView)

        // Zoom in step by step after the camera has started
        cameraScan.camera?.cameraControl?.setLinearZoom(0.4f)
        // Each delayed step looks up the camera again when it runs, so a step is skipped if the
        // camera is null by then.
        Handler().postDelayed({
            cameraScan.camera?.cameraControl?.setLinearZoom(0.5f)
        }, 1000)
        Handler().postDelayed({
            cameraScan.camera?.cameraControl?.setLinearZoom(0.6f)
        }, 2000)

        // 设置扫码线移动速度
        viewfinderView.laserMovementSpeed = DensityUtil.px2dip(baseContext, 50f)
    }

    override fun onScanResultCallback(result: AnalyzeResult<List<Barcode>>) {
        // Analysis is switched off first, so frames analysed before finish() cannot report a
        // second result.
        cameraScan.setAnalyzeImage(false)
        var resultStr = ""
        // Each pass overwrites resultStr, so only the last barcode's value is returned. With two
        // barcodes "A" then "B", "B" is sent, and an empty list sends "".
        for (item in result.result) {
            // The string template turns a null displayValue into the text "null".
            resultStr = "${item.displayValue}"
            Log.e(TAG, "scanResult=$resultStr")
        }
        val intent = Intent()
        val data = Bundle()
        data.putString("KEY_SCAN_RESULT_VALUE", resultStr)
        intent.putExtras(data)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

}
