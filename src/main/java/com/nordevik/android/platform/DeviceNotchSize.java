/*
 * Measures the screen notch and reports it to a Unity object as JSON. GetAndroidNotchSize resets
 * the shared width and height fields and runs ScreenAdaptation. On API 28 and above,
 * ScreenAdaptation copies the public notchwidth28 field into height. Otherwise it matches
 * Build.MANUFACTURER to a vendor routine. Each vendor routine checks for a notch through
 * reflection, system resources or a package feature, then writes width and height. The JSON sent
 * back puts the height field under "width" and the width field under "height".
 */
package com.nordevik.android.platform;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceNotchSize {

	/**
	 * Width and height are reset first, so an unmatched vendor or a device with no notch reports 0
	 * and 0. Context is stored before ScreenAdaptation because the vendor routines read it. If
	 * building the JSON throws, the stack trace is printed and no message is sent.
	 */
	public void GetAndroidNotchSize(Context context,String gameObjName,String methodName){
		this.context = context;
		this.width = 0;
		this.height = 0;

		ScreenAdaptation();

		try{
			JSONObject data = new JSONObject();
			// The keys are crossed. On the OPPO path, width=324 and height=80 produce
			// {"width":80,"height":324}.
			data.put("width",height);
			data.put("height",width);

			JSONObject ret = new JSONObject();
			// The sent string has the form {"resultCode":...,"data":{"width":...,"height":...}}.
			ret.put("resultCode", MainActivity.CODE_NOTCH_SIZE);
			ret.put("data", data);

			Log.i(TAG,"UnitySendMessage:"+ret.toString());
			UnityPlayer.UnitySendMessage(gameObjName,methodName,ret.toString());

		}
		catch(JSONException e){
			e.printStackTrace();
		}
	}

    /**
     * Reassigned on every GetAndroidNotchSize call, so an instance holds only the latest request's
     * context and size.
     */
    private Context context;
    private int width = 0;
    private int height = 0;

    /**
     * Read only on API 28 and above, where it becomes height and so appears under the "width" key.
     * Unless the caller sets it beforehand, it is 0.
     */
    public int notchwidth28 = 0;

    /**
     * Passed as the argument to FtFeature.isFeatureSupport in the vivo check.
     */
    private static final int NOTCH_IN_SCREEN_VIVO = 0x00000020;//是否有刘海

    private static final int ROUNDED_IN_SCREEN_VIVO = 0x00000008;//是否有圆角

    private String TAG = "DeviceNotchSize";

    /**
     * The API 28 branch returns before any vendor check and leaves width at 0.
     */
    private void ScreenAdaptation() {
       if (GetSDKVersion()>=28){
           height = notchwidth28;
           return;
       }
       // Matching uses the manufacturer string, not Build.MODEL.
       String phoneModel = GetManufacturer();
       Log.i(TAG,"phoneModel:"+phoneModel);
       AndroidPhoneType type = GetAndroidPhoneType(phoneModel);

        switch (type){
            case HuaWei:
                huaWeiScreenAdaptation(context);
                break;
            case XiaoMi:
                xiaomiScreenAdaptation(context);
                break;
            case OPPO:
                oppoScreenAdaptation(context);
                break;
            case VIVO:
                vivoScreenAdaptation(context);
                break;
            default:
                break;
        }
    }
    enum AndroidPhoneType{
        NONE,
        HuaWei,
        XiaoMi,
        OPPO,
        VIVO
    }

    /**
     * Upper-cases the input, then tests substrings in the order HUAWEI, XIAOMI, OPPO, VIVO, and
     * the first hit wins. For example, "Xiaomi" becomes "XIAOMI" and maps to XiaoMi. Anything else
     * yields NONE, which hits the empty default branch.
     */
    private AndroidPhoneType GetAndroidPhoneType(String phonemodel){
        AndroidPhoneType type = AndroidPhoneType.NONE;
        String phoneupper = phonemodel.toUpperCase();
        Log.i(TAG,"phoneUpperModel:"+phoneupper);
        if (phoneupper.contains("HUAWEI")){
            type = AndroidPhoneType.HuaWei;
        }else if (phoneupper.contains("XIAOMI")){
            type = AndroidPhoneType.XiaoMi;
        }else if (phoneupper.contains("OPPO")){
            type = AndroidPhoneType.OPPO;
        }else if (phoneupper.contains("VIVO")){
            type = AndroidPhoneType.VIVO;
        }

        return type;
    }

    private String GetManufacturer(){
         return Build.MANUFACTURER;
    }

    private String GetModel(){
        String model = Build.MODEL;
        Log.i(TAG,model);
        return model;
    }

    private int GetSDKVersion(){
        return Build.VERSION.SDK_INT;
    }

    /**
     * 华为刘海屏适配
     */
    private void huaWeiScreenAdaptation(Context curContext) {
        // notchsize[0] goes to width and notchsize[1] to height. The display_notch_status setting
        // (default 0) is only logged and does not change either value.
        boolean hasNotch = hasNotchInScreen_huawei(curContext);
        if(hasNotch){
            // 显示异形区域
            int[] notchsize = getNotchSize_huawei(curContext);
            // 尺寸是一个数组,notchSize[0]:刘海的宽度;notchSize[1]:刘海的高度。
            int mIsNotchSwitchOpen = Settings.Secure.getInt(curContext.getContentResolver(), "display_notch_status", 0);
            Log.i(TAG,notchsize[0] + "|"+ notchsize[1]+",mIsNotchSwitchOpen:"+mIsNotchSwitchOpen);
            width = notchsize[0];
            height = notchsize[1];
        }else{
            // 不显示异形区域
       		Log.i(TAG,"不是刘海屏幕！");
        }
    }

    /**
     * Calls the static HwNotchSizeUtil.hasNotchInScreen by reflection and compares its text form
     * case-insensitively to "TRUE". The return inside finally yields false on any failure, and it
     * also discards anything thrown that was not caught.
     */
    private boolean hasNotchInScreen_huawei(Context context){
        boolean ret = false;
        try{
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            Object ho = get.invoke(HwNotchSizeUtil);//like 反射,通过反射获取华为官方写的一些机型和样式信息
            Log.e(TAG,"000:"+ho.toString());
            if (ho != null){//TRUE说明是刘海屏,FALSE不是刘海屏
                ret = ho.toString().toUpperCase().equals("TRUE");
            }
            Log.e(TAG,"000:"+ret);
        }catch(ClassNotFoundException e){

            Log.e(TAG, "error hasNotchInScreen ClassNotFoundException");

        }catch(NoSuchMethodException e){

            Log.e(TAG, "error hasNotchInScreen NoSuchMethodException");

        }catch(Exception e) {

            Log.e(TAG, "error hasNotchInScreen Exception:" + e.getMessage());

        }finally{
            return ret;
        }
    }
    /**
     * Starts from {0,0}, so a failed reflective call returns zeros. On success it returns the
     * vendor array as-is.
     */
    private int[] getNotchSize_huawei(Context context){
        int[] ret = new int[]{0, 0};
        try{
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        }catch(ClassNotFoundException e){

            Log.e(TAG, "error getNotchSize ClassNotFoundException");

        }catch(NoSuchMethodException e){

            Log.e(TAG, "error getNotchSize NoSuchMethodException");

        }catch(Exception e){

            Log.e(TAG, "error getNotchSize Exception:" + e.getMessage());

        }finally{
            return ret;
        }
    }

    /**
     * 小米刘海屏适配
     */
    private void xiaomiScreenAdaptation(Context context) {
    	boolean hasNotch = hasNotchInScreen_Xiaomi(context);
        if (hasNotch) {
            // getIdentifier returns 0 when the resource does not exist, so the > 0 guard keeps the
            // reset value of 0.
            int wresourceId = context.getResources().getIdentifier("notch_width", "dimen", "android");
            if (wresourceId > 0) {
                width = context.getResources().getDimensionPixelSize(wresourceId);
            }
            int hresourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
            if (hresourceId > 0) {
                height = context.getResources().getDimensionPixelSize(hresourceId);
            }
            Log.e(TAG, "Xiaomi:wresourceId:" + wresourceId+"hresourceId:"+hresourceId);
            Log.e(TAG, "xiaomiScreenAdaptation:" + width + "--"+ height);
            // 显示异形区域
        } else {
            Log.e(TAG, "Xiaomi");
            // 不显示异形区域
        }
    }

    /**
     * Reads the ro.miui.notch system property through the hidden SystemProperties.get(String).
     * Only the exact string "1" counts as a notch. Any other value, or an exception, gives false.
     */
    private boolean hasNotchInScreen_Xiaomi(Context context){
        boolean result = false;
        try{
            ClassLoader cl = context.getClassLoader();
            Class SystemPro = cl.loadClass("android.os.SystemProperties");
            Method get = SystemPro.getMethod("get", String.class);
            Object ho = get.invoke(SystemPro, "ro.miui.notch");

            if (ho != null) { // true or false like "1","0", if is "1" then it is a notch screen
                if (ho.equals("1")){
                    result = true;
                }
            }
            Log.e(TAG, "curResult:" + ho + "  " + result);
        }catch(ClassNotFoundException e){

            Log.e(TAG, "error hasNotchInScreen_Xiaomi ClassNotFoundException");

        }catch(NoSuchMethodException e){

            Log.e(TAG, "error hasNotchInScreen_Xiaomi NoSuchMethodException");

        }catch(Exception e){

            Log.e(TAG, "error hasNotchInScreen_Xiaomi Exception:" + e.getMessage());
            
        }finally{
            return result;
        }
    }

    /*
     * OPPO 刘海屏全面屏适配相关
     */
    private void oppoScreenAdaptation(Context context) {
        // When the feature is present, fixed sizes of 324 by 80 are used instead of querying the
        // device.
        if (context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {

            width = 324;
            height = 80;
            Log.i(TAG, "oppoScreenAdaptation true:" + width + "--"+ height);
            // 显示异形区域
        } else {
            // 不显示异形区域
            Log.i(TAG, "oppoScreenAdaptation false");
        }
    }
    /**
     * vivo刘海屏适配
     */
    private void vivoScreenAdaptation(Context context) {
        // A detected notch gets fixed sizes of 100 by 27.
        if (hasNotchInScreen_Vivo(context)) {
            Log.e(TAG, "vivoScreenAdaptation true");
            width = 100;
            height = 27;
            // 显示异形区域
        } else {
            Log.e(TAG, "vivoScreenAdaptation false");
            // 不显示异形区域
        }
    }

    /**
     * Reflectively calls FtFeature.isFeatureSupport with NOTCH_IN_SCREEN_VIVO and compares the
     * result to "TRUE" ignoring case. The finally return makes every failure yield false.
     */
    private boolean hasNotchInScreen_Vivo(Context context){
        boolean ret = false;
        try{
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport",int.class);

            Object ho = get.invoke(FtFeature,NOTCH_IN_SCREEN_VIVO);

            Log.e(TAG,"000:"+ho.toString());
            if (ho != null){//TRUE说明是刘海屏,FALSE不是刘海屏
                ret = ho.toString().toUpperCase().equals("TRUE");

            }else{
            	Log.e(TAG,"obj is null!");
            }

        }catch(ClassNotFoundException e){

            Log.e(TAG, "hasNotchInScreen ClassNotFoundException");

        }catch(NoSuchMethodException e){

            Log.e(TAG, "hasNotchInScreen NoSuchMethodException");

        }catch(Exception e){

            Log.e(TAG, "hasNotchInScreen Exception");

        }finally{
            return ret;
        }
    }
}
