/*
 * Static helpers used across the app: theme-attribute lookups, a shadow background for views, app
 * version and device details, a service-running check, MD5 hashing, phone-number validation, and
 * formatting of byte rates and totals shown in the VPN notification. The version and service
 * helpers read SDWanApplication.context, so the application context must already be set. The two
 * attribute lookups share one TypedValue.
 */
package com.telrotec.sdwan.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.telrotec.sdwan.SDWanApplication;
import com.telrotec.sdwan.helper.DisplayHelper;
import com.telrotec.sdwan.repository.CacheManager;
import com.telrotec.sdwan.service.OpenVpnService;
import com.telrotec.sdwan.weight.ShadowDrawable;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * Created on first use and shared by both attribute lookups; each call overwrites it, so its
     * contents are valid only until the next lookup.
     */
    private static TypedValue sTmpValue;

    public static int getAttrDimen(Context context, int attr) {
        if (sTmpValue == null) {
            sTmpValue = new TypedValue();
        }

        // Returns 0 when the theme lacks the attribute; otherwise the complex dimension is
        // converted to whole pixels with DisplayHelper's metrics.
        if (!context.getTheme().resolveAttribute(attr, sTmpValue, true)) {
            return 0;
        }
        return TypedValue.complexToDimensionPixelSize(sTmpValue.data, DisplayHelper.getDisplayMetrics());
    }

    public static boolean isRoute(String cfgType) {
        // cfgType must be non-null; only the exact lowercase "route" counts.
        if (cfgType.equals("route")) {
            return true;
        }
        return false;
    }

    public static float getAttrFloatValue(Context context, int attr) {
        return getAttrFloatValue(context.getTheme(), attr);
    }

    public static float getAttrFloatValue(Resources.Theme theme, int attr) {
        if (sTmpValue == null) {
            sTmpValue = new TypedValue();
        }

        if (!theme.resolveAttribute(attr, sTmpValue, true)) {
            return 0;
        }
        return sTmpValue.getFloat();
    }

    public static void setShadowDrawable(View view, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        ShadowDrawable shadowDrawable = new ShadowDrawable.Builder().setShapeRadius(shapeRadius)
                .setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius)
                .setOffsetX(offsetX)
                .setOffsetY(offsetY).builder();
        // The view is switched to a software layer before the shadow drawable becomes its
        // background.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, shadowDrawable);
    }

    public static String getImei() {
        return CacheManager.getPhoneCode();
    }

    public static boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) SDWanApplication.context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 30 running services reported by ActivityManager are scanned, matching
        // class names against OpenVpnService.
        List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(30);
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName()
                    .equals(OpenVpnService.class.getName())) {
                return true;
            }
        }
        return false;
    }

    public static String getVersionName() {
        String versionName = null;
        PackageManager packageManager = SDWanApplication.context.getPackageManager();  // 获取packagemanager
        try {
            PackageInfo info = packageManager.getPackageInfo(SDWanApplication.context.getPackageName(), PackageManager.GET_CONFIGURATIONS);  // 获取包信息
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Null when the package lookup fails.
        return versionName;
    }

    public static int getVersionCode() {
        int versionCode = -1;
        PackageManager packageManager = SDWanApplication.context.getPackageManager();  // 获取packagemanager
        try {
            PackageInfo info = packageManager.getPackageInfo(SDWanApplication.context.getPackageName(), PackageManager.GET_CONFIGURATIONS);  // 获取包信息
            String name = info.versionName;
            // Joins the first three dot-separated parts without dots, e.g. "2.4.1" gives 241 and
            // "1.10.3" gives 1103; the name needs at least three numeric parts, and -1 comes back
            // only when the package is not found.
            String[] strings = name.split("\\.");
            versionCode = Integer.parseInt(strings[0] + strings[1] + strings[2]);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    public static String getMD5Str(String str) {
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("md5");
            digest = md.digest(str.getBytes("utf-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The digest is read as a positive number and printed in lowercase hex.
        BigInteger bigInteger = new BigInteger(1, digest);

        return bigInteger.toString(16);
    }

    //验证手机号格式
    public static boolean verifyPhone(String phone) {
        // The whole string must be one of the listed three-digit prefixes followed by exactly
        // eight digits, so only 11-digit numbers can match.
        String str = "^(13[0-9]|14[579]|15[0-3,5-9]|16[6]|17[0135678]|18[0-9]|19[89])\\d{8}$";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(phone);
        return m.matches();

    }


    public static String convertRate(int bps) {

        // Integer division picks the unit, and MB and GB keep two truncated decimals; e.g.
        // 1,572,864 gives 1536 KB, (1536*100)/1024 = 150, so "1.50 MB/s", while 2048 gives "2
        // KB/s".
        if (bps < 1024) {
            return bps + " B/s";
        } else if ((bps / 1024) < 1024) {
            return (bps / 1024) + " KB/s";
        } else if (bps / 1024 / 1024 < 1024) {
            return (((bps / 1024) * 100) / 1024) / 100 + "." + String.format("%02d", (((bps / 1024) * 100) / 1024) % 100) + " MB/s";
        }

        // Reached from 2^30 bytes per second; the largest int, 2,147,483,647, is 2047 MB, and
        // (2047*100)/1024 = 199 gives "1.99 GB/s".
        return (((bps / 1024 / 1024) * 100) / 1024) / 100 + "." + String.format("%02d", (((bps / 1024 / 1024) * 100) / 1024) % 100) + " GB/s";
    }

    /**
     * Same unit steps and truncated decimals as convertRate without the per-second suffix; e.g.
     * 5,000 bytes gives "4 KB".
     */
    public static String convertFlow(int bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }

        if (bytes / 1024 < 1024) {
            return bytes / 1024 + " KB";
        }

        if (bytes / 1024 / 1024 < 1024) {
            return String.valueOf((((bytes / 1024) * 100) / 1024) / 100) + "." + String.format("%02d", (((bytes / 1024) * 100) / 1024) % 100) + " MB";
        }

        return String.valueOf((((bytes / 1024 / 1024) * 100) / 1024) / 100) + "." + String.format("%02d", (((bytes / 1024 / 1024) * 100) / 1024) % 100) + " GB";
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }


}
