/*
 * Gates BLE work behind location services, the Bluetooth adapter state and runtime permissions,
 * and accepts a Fragment or an Activity as host. requestBlePermission checks these in that order
 * and stops at the first unmet condition. If GPS is off it shows a settings prompt; if Bluetooth
 * is off it asks the system to enable it. If permissions are missing it shows a tip whose grant
 * step runs actuallyRequest through PermissionX. onGranted fires only when every permission in the
 * API-level list is held. After the user turns on GPS or Bluetooth, onGranted fires only if
 * requestBlePermission is called again.
 */
package com.melrelix.common.util

import android.Manifest
import android.app.Activity
import com.valnora.esl.tagble_v3.enums.BluetoothState
import com.valnora.esl.tagble_v3.utils.BLETool
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.resource.StringResourceIds
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.PermissionX

@Suppress("unused")
object BlePermissionHelper {

    fun hasBlePermission(context: Context): Boolean {
        return getBlePermissions().all { permission ->
            PermissionX.isGranted(
                context,
                permission
            )
        }
    }

    /**
     * The host must be a Fragment or an Activity; any other type throws IllegalArgumentException
     * before anything is checked. showDialog is used to render the permission tip's dialog.
     */
    fun requestBlePermission(
        host: Any,
        showDialog: (String, String, String, String, OnDialogButtonClickListener<MessageDialog>?) -> Unit,
        onGranted: () -> Unit
    ) {
        val context = getContext(host)
        val activity = when (host) {
            is Fragment -> host.requireActivity()
            is Activity -> host
            else -> throw IllegalArgumentException("Host must be Activity or Fragment")
        }

        // Location is checked first. When GPS is off, the method returns after the prompt without
        // touching Bluetooth or permissions.
        if (!isGpsEnabled(context)) {
            showGpsDialog(host)
            return
        }

        // This when is used as a statement, so any state not listed here does nothing.
        when (BLETool.checkBluetooth(activity)) {
            BluetoothState.BLE_NOT_SUPPORT -> {
                Toast.makeText(context, "Not Support BLE", Toast.LENGTH_SHORT).show()
            }

            BluetoothState.BLUETOOTH_OFF -> {
                // The request is started on the activity even for a Fragment host, so the result
                // reaches the activity's onActivityResult with request code 4. Nothing here waits
                // for that result.
                activity.startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 4)
            }

            BluetoothState.BLUETOOTH_ON -> {
                // When everything is already granted, both the tip and the PermissionX request are
                // skipped.
                if (hasBlePermission(context)) {
                    onGranted()
                } else {
                    // The tip step decides whether to proceed. Only its startGrantPermission
                    // callback leads on to the system permission request.
                    PermissonTipsUtil.showLocationAndBleTips(
                        context,
                        object : PermissonTipsUtil.onResultListener {
                            override fun getContextString(id: Int): String =
                                context.getString(id)

                            override fun startGrantPermission() {
                                actuallyRequest(
                                    host,
                                    showDialog,
                                    onGranted
                                )
                            }

                            override fun showContextDialog(
                                title: String,
                                content: String,
                                okText: String,
                                cancelText: String,
                                okButtonClickListener: OnDialogButtonClickListener<MessageDialog>?
                            ) {
                                showDialog(
                                    title,
                                    content,
                                    okText,
                                    cancelText,
                                    okButtonClickListener
                                )
                            }
                        })
                }
            }
        }
    }

    /**
     * On Android 12 (S) and later, BLUETOOTH_SCAN and BLUETOOTH_CONNECT are needed as well as both
     * location permissions; earlier versions need only the two location permissions. For example,
     * on API 31 all four must be granted for hasBlePermission to return true.
     */
    private fun getBlePermissions(): List<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            listOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            )
        } else {
            listOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        }

    /**
     * A Fragment host must be attached, because requireContext throws otherwise.
     */
    private fun getContext(host: Any): Context = when (host) {
        is Fragment -> host.requireContext()
        is Activity -> host
        else -> throw IllegalArgumentException("Host must be Activity or Fragment")
    }

    private fun getString(host: Any, resId: Int): String = getContext(host).getString(resId)

    private fun handleDenied(
        context: Context,
        showDialog: (String, String, String, String, OnDialogButtonClickListener<MessageDialog>?) -> Unit
    ) {
        ToastUtil.showToast(context.getString(StringResourceIds.permission_denied))
    }

    /**
     * There is no pre-check for granted permissions here, so the check in requestBlePermission is
     * the only one on this path.
     */
    internal fun actuallyRequest(
        host: Any,
        showDialog: (String, String, String, String, OnDialogButtonClickListener<MessageDialog>?) -> Unit,
        onGranted: () -> Unit
    ) {
        val permissions = getBlePermissions()

        // Only Fragment and AppCompatActivity hosts are accepted here. A plain Activity passes
        // getContext but throws at this point.
        val permissionBuilder: PermissionMediator = when (host) {
            is Fragment -> PermissionX.init(host)
            is AppCompatActivity -> PermissionX.init(host)
            else -> throw IllegalArgumentException("Host must be Activity or Fragment")
        }

        // PermissionX shows the reason dialog for denials it can ask about again, and the settings
        // dialog for permanent denials. Both dialogs use strings resolved from the host.
        permissionBuilder.permissions(permissions)
            .onExplainRequestReason { scope, deniedList, _ ->
                scope.showRequestReasonDialog(
                    deniedList,
                    getString(host, StringResourceIds.applied_permission),
                    getString(host, StringResourceIds.open_p),
                    getString(host, StringResourceIds.cancel),
                )
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    getString(host, StringResourceIds.application_settings),
                    getString(host, StringResourceIds.system_settings),
                    getString(host, StringResourceIds.cancel),
                )
            }
            .request { allGranted, _, deniedList ->
                val context = getContext(host)
                // On a partial denial only the denied toast appears and onGranted is not called.
                // When allGranted is false and the denied list is empty, nothing happens.
                if (allGranted) {
                    onGranted()
                } else if (deniedList.isNotEmpty()) {
                    handleDenied(context, showDialog)
                }
            }
    }

    /**
     * Only the GPS provider is checked, so network-based location being on does not count as
     * enabled.
     */
    private fun isGpsEnabled(context: Context): Boolean {
        return (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    private fun showGpsDialog(host: Any) {
        val context = getContext(host)
        val activity = when (host) {
            is Fragment -> host.requireActivity()
            is Activity -> host
            else -> throw IllegalArgumentException("Host must be Activity or Fragment")
        }

        // Of the two callbacks, only the second does anything: it opens the system location-source
        // settings from the host's activity.
        DialogUtil.showSystemDialog(
            context,
            context.getString(StringResourceIds.open_location_service_prompt),
            "",
            "",
            "",
            "",
            true,
            { },
            {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
            }
        )
    }
}
