/*
 * Answers Flutter method-channel calls by switching on the method name and completing the result
 * once per call. Most branches read fixed keys from the "FlutterSharePrefs" preferences and return
 * them as a map or a single value, falling back to "" or 0 when a key is unset. Other branches
 * resolve or start view intents limited to this app's own package, or save a JPEG to the shared
 * Pictures collection. Others report package and device details, share through ViewClickListener,
 * or open the notification settings screen. Each call first refreshes activity from FlutterBoost,
 * and the launch, share and settings branches act on that page. The other branches use only the
 * context given at construction.
 */
package app.channel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppMethodHandler implements MethodChannel.MethodCallHandler {

    /**
     * Set once by the constructor and used for preferences, the package manager, the content
     * resolver, and as the second argument to ViewClickListener.
     */
    public final Context context ;
    /** The page on top when a call comes in; the launchUri, share and notification-settings branches start from it. */
    public Activity activity;


    public AppMethodHandler(Context context) {
        super();
        this.context = context;
    }

    @Override
    public final void onMethodCall(@NonNull MethodCall call, @NonNull final MethodChannel.Result result) {
        // Refreshed on every call so that launchUri, share and settings act on the page currently
        // on top, not on one stored by an earlier call.
        activity = FlutterBoost.instance().currentActivity();

        // Fifteen entries in all. OI-APIVER, OI-CHN, SYS-VER and APP-VER are read as ints that
        // default to 0, and the other eleven are strings that default to "".
        if (call.method.equals("getAppConfig")) {  //get appconfigs
            SharedPreferences sharedPrefs =
                    context.getSharedPreferences("FlutterSharePrefs", Context.MODE_MULTI_PROCESS);
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("OI-APPKEY", sharedPrefs.getString("OI-APPKEY", ""));
            resultMap.put("OI-UDID", sharedPrefs.getString("OI-UDID", ""));
            resultMap.put("OI-AUTH", sharedPrefs.getString("OI-AUTH", ""));
            resultMap.put("OI-APIVER", sharedPrefs.getInt("OI-APIVER", 0));
            resultMap.put("OI-CHN", sharedPrefs.getInt("OI-CHN", 0));
            resultMap.put("APP-NAME", sharedPrefs.getString("APP-NAME", ""));
            resultMap.put("APP-ALIAS", sharedPrefs.getString("APP-ALIAS", ""));
            resultMap.put("APP-SCHEMA", sharedPrefs.getString("APP-SCHEMA", ""));
            resultMap.put("UA-ALIAS", sharedPrefs.getString("UA-ALIAS", ""));
            resultMap.put("APP-URL", sharedPrefs.getString("APP-URL", ""));
            resultMap.put("APP-PROXY", sharedPrefs.getString("APP-PROXY", ""));
            resultMap.put("APP-MODEL", sharedPrefs.getString("APP-MODEL", ""));
            resultMap.put("SYS-VER", sharedPrefs.getInt("SYS-VER", 0));
            resultMap.put("APP-VER", sharedPrefs.getInt("APP-VER", 0));
            resultMap.put("OI-TIMEZONE", sharedPrefs.getString("OI-TIMEZONE", ""));
            result.success(resultMap);
        } else if (call.method.equals("canLaunch")) {
            boolean resultValue = false;
            final String uri = call.argument("uri");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            intent.setPackage(context.getPackageName());
            ComponentName cn = intent.resolveActivity(context.getPackageManager());
            // A null resolution and a resolution to the fallback component both leave resultValue
            // false. For example, a URI with no matching activity gives cn == null and the call
            // answers false.
            if (cn != null && !"{com.android.fallback/com.android.fallback.Fallback}".equals(cn.toShortString())) {
                resultValue = true;
            }
            result.success(resultValue);
        } else if (call.method.equals("launchUri")) {
            boolean resultValue = false;
            final String uri = call.argument("uri");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            intent.setPackage(context.getPackageName());
            try {
                activity.startActivity(intent);
                resultValue = true;
            } catch (ActivityNotFoundException anfe) {
                // nothing
            }
            result.success(resultValue);
        } else if (call.method.equals("saveImage")) {
            // Reads three arguments: imageBytes holds the encoded image, quality is passed to
            // Bitmap.compress (0 to 100 for JPEG), and name becomes the display name or file name.
            byte[] imageBytes = call.argument("imageBytes");
            int quality = call.argument("quality");
            String fileName = call.argument("name");
            Bitmap image = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            OutputStream outputStream;
            Map<String, Object> saveResult;
            try {
                Uri imageUri;
                // On API 29 and above the image is inserted as a MediaStore row under Pictures and
                // written through the content resolver, so filePath is a content URI. Older
                // versions write a file in the public Pictures directory and report a file URI.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    final ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);

                    imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    outputStream = context.getContentResolver().openOutputStream(imageUri);
                } else {
                    String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
                    File image1 = new File(imagesDir, fileName);
                    imageUri = Uri.fromFile(image1);
                    outputStream = new FileOutputStream(image1);
                }

                // Steps run in order: compress writes the JPEG into the open stream, recycle then
                // frees the bitmap, which must not be touched afterwards, and close finishes the
                // write.
                image.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                image.recycle();
                outputStream.close();
                String filePath = imageUri.toString();
                // Success and failure both answer with the same three keys through result.success,
                // so the Dart side always reads isSuccess, filePath and errorMessage.
                saveResult = new HashMap<>();
                saveResult.put("isSuccess", true);
                saveResult.put("filePath", filePath);
                saveResult.put("errorMessage", null);
                result.success(saveResult);
            } catch (IOException e) {
                String err = e.toString();
                saveResult = new HashMap<>();
                saveResult.put("isSuccess", false);
                saveResult.put("filePath", null);
                saveResult.put("errorMessage", err);
                result.success(saveResult);
            }
        } else if (call.method.equals("getThemeColor")) {  //getThemeColor
            // Returns eight color strings exactly as stored, each "" when unset; nothing here
            // parses or checks their format.
            SharedPreferences sharedPrefs =
                    context.getSharedPreferences("FlutterSharePrefs", Context.MODE_MULTI_PROCESS);
            final Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("colorPrimary", sharedPrefs.getString("colorPrimary", ""));
            resultMap.put("colorPrimaryVariant", sharedPrefs.getString("colorPrimaryVariant", ""));
            resultMap.put("colorSecondary", sharedPrefs.getString("colorSecondary", ""));
            resultMap.put("colorSecondaryVariant", sharedPrefs.getString("colorSecondaryVariant", ""));
            resultMap.put("colorBackground", sharedPrefs.getString("colorBackground", ""));

            resultMap.put("colorTextError", sharedPrefs.getString("colorTextError", ""));
            resultMap.put("colorTextBlack", sharedPrefs.getString("colorTextBlack", ""));
            resultMap.put("colorTextGray", sharedPrefs.getString("colorTextGray", ""));

            result.success(resultMap);
        } else if (call.method.equals("getUserToken")) {  //getuser token
            SharedPreferences sharedPrefs =
                    context.getSharedPreferences("FlutterSharePrefs", Context.MODE_MULTI_PROCESS);
            // Returns the same OI-AUTH value that getAppConfig puts in its map.
            result.success(sharedPrefs.getString("OI-AUTH", ""));
        } else if (call.method.equals("getLocale")) {  //getlocal
            SharedPreferences sharedPrefs =
                    context.getSharedPreferences("FlutterSharePrefs", Context.MODE_MULTI_PROCESS);
            // Falls back to "zh-CN" when no locale has been stored.
            String localCode = sharedPrefs.getString("locale", "zh-CN");
            result.success(localCode);
        } else if (call.method.equals("getUserInfo")) {  //get user info
            SharedPreferences sharedPrefs =
                    context.getSharedPreferences("FlutterSharePrefs", Context.MODE_MULTI_PROCESS);
            // Dates and flags (year, month, day, isLunar, gender) are ints defaulting to 0, and
            // the text fields default to "".
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("name", sharedPrefs.getString("name", ""));
            resultMap.put("nickName", sharedPrefs.getString("nickName", ""));
            resultMap.put("avatar", sharedPrefs.getString("avatar", ""));
            resultMap.put("year", sharedPrefs.getInt("year", 0));
            resultMap.put("month", sharedPrefs.getInt("month", 0));
            resultMap.put("day", sharedPrefs.getInt("day", 0));
            resultMap.put("isLunar", sharedPrefs.getInt("isLunar", 0));
            resultMap.put("gender", sharedPrefs.getInt("gender", 0));
            resultMap.put("note", sharedPrefs.getString("note", ""));
            resultMap.put("address", sharedPrefs.getString("address", ""));
            resultMap.put("phone", sharedPrefs.getString("phone", ""));
            // If uid was stored as a non-int, getInt throws ClassCastException. The catch then
            // drops uid from the map instead of failing the whole call.
            try {
                resultMap.put("uid", sharedPrefs.getInt("uid", 0));
            } catch (Exception e) {
            }
            resultMap.put("wuid", sharedPrefs.getInt("wuid", 0));
            resultMap.put("email", sharedPrefs.getString("email", ""));
            result.success(resultMap);
        } else if (call.method.equals("getDeviceInfo")) { //getDeviceInfo
            Map<String, Object> resultMap = new HashMap<>();
            // APP-VERSION stays "" when the package lookup throws or versionName is null.
            String strVName = "";
            PackageManager packageManager = this.context.getPackageManager();
            PackageInfo packInfo = null;
            try {
                packInfo = packageManager.getPackageInfo(this.context.getPackageName(), 0);
                if (packInfo != null && packInfo.versionName != null) {
                    strVName = packInfo.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            resultMap.put("APP-VERSION", strVName);
            String deviceName = Build.MANUFACTURER;
            // An empty or null manufacturer becomes "unKnow", and every % is replaced by a
            // backslash followed by x. For example, "AB%1" becomes "AB\x1". MODEL-NAME below
            // follows the same rule.
            String deviceNamef = TextUtils.isEmpty(deviceName) ? "unKnow" : deviceName.replace("%", "\\x");
            resultMap.put("DEVICE-NAME", deviceNamef);
            String modelName = android.os.Build.MODEL;
            String modelNamef = TextUtils.isEmpty(modelName) ? "unKnow" : modelName.replace("%", "\\x");
            resultMap.put("MODEL-NAME", modelNamef);
            // A second package lookup supplies VERSION-CODE, which stays 0 if the lookup throws
            // NameNotFoundException.
            int versionCode = 0;
            PackageManager packageManagerVC = this.context.getPackageManager();
            PackageInfo packInfoVC;
            try {
                packInfoVC = packageManagerVC.getPackageInfo(this.context.getPackageName(), 0);
                if (packInfoVC != null) {
                    versionCode = packInfoVC.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            resultMap.put("VERSION-CODE", versionCode);
            result.success(resultMap);
        } else if (call.method.equals("isSandBox")) {
            // Always answers false; nothing is read.
            result.success(false);
        } else if (call.method.equals("appBackground")) {
            SharedPreferences sharedPrefs =
                    context.getSharedPreferences("FlutterSharePrefs", Context.MODE_MULTI_PROCESS);
            // Returns the string stored under "str", or "" when it is unset.
            result.success(sharedPrefs.getString("str", ""));
        } else if (call.method.equals("shareText")) {
            // A new ViewClickListener is built for every call from the current activity and
            // context. The result is null once shareText returns.
            ViewClickListener pluginInstance = new ViewClickListener(this.activity, this.context);
            String text = call.argument("text");
            String subject = call.argument("subject");
            pluginInstance.shareText(text, subject);
            result.success(null);
        } else if (call.method.equals("shareFiles")) {
            try {
                // paths and mimeTypes are passed to shareFiles as they arrive from the channel,
                // along with the optional text and subject.
                ViewClickListener pluginInstance = new ViewClickListener(this.activity, this.context);
                List<String> paths = call.argument("paths");
                List<String> mimeTypes = call.argument("mimeTypes");
                String text = call.argument("text");
                String subject = call.argument("subject");
                pluginInstance.shareFiles(paths, mimeTypes, text, subject);
                result.success(null);
            } catch (IOException ex) {
                // The exception message becomes the error code, with null message and details.
                result.error(ex.getMessage(), null, null);
            }
        } else if (call.method.equals("openAppNotificationSettings")) {
            Intent intent = new Intent();
            // API 26 and above opens the app's notification page with the package passed as an
            // extra. Older versions open the app details page through a package: URI. Both take
            // the package name from the top activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //android 8.0引导
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", this.activity.getPackageName());
            } else {
                //below android 8.0
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
            }
            // 跳转
            this.activity.startActivity(intent);
            result.success(null);
        } else {
            // Any method name not matched above is reported back as not implemented.
            result.notImplemented();
        }
    }
}
