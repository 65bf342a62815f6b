/*
 * Holds the Tencent speech recognition credentials in static fields and fills them from a config
 * file. readConfig reads path + "/Bundles/configs/thirdsdk_cfg.txt" and joins its non-empty lines
 * into one JSON text. It then parses the nested "TencentASR" object into appid, projectId,
 * secretId and secretKey. It must run before the fields are read, or they keep their defaults.
 */
package com.nordevik.android.tools.TencentASR;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonConst {
    public static String TAG = "TencentASR";              //module name
    public static int appid = 0;                         //腾讯云语音appid
    public static int projectId = 0;                     //腾讯云语音projectid
    public static String secretId = "";
    public static String secretKey = "";

    //读配置
    public static String config=  "";

    /**
     * The directory is created if missing, but the file is not. With no file present, the method
     * returns without changing any field.
     */
    public static void readConfig(String path)
    {
        String sdkTxtFileName = "thirdsdk_cfg.txt";
        String sdkJson = "";
        String configPath = path+"/Bundles/configs";

        Log.i(CommonConst.TAG,"configPath="+configPath);
        File storageDirectory = new File(configPath);

        if (!storageDirectory.exists())
            storageDirectory.mkdirs();                             // create the config directory if missing

        File sdkCfgTxtFile = new File(configPath, sdkTxtFileName);         // turn to File

        if(sdkCfgTxtFile.exists()) {
            //读配置文件
            try (FileInputStream inputStream = new FileInputStream(sdkCfgTxtFile);
                 BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                String line = "";
                while ((line = reader.readLine()) != null) {
                    if (TextUtils.isEmpty(line)) {
                        continue;
                    }
                    else {
                        Log.i(TAG, "line=" + line);
                    }
                    // Lines are joined with no separator, so the lines "{" and
                    // "\"TencentASR\":\"...\"}" become one JSON string. Empty lines are dropped
                    // before joining.
                    sdkJson += line;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // After a read error, sdkJson may be empty or partial. The JSONException this causes
            // is caught here, and the fields are left unchanged.
            try {
                JSONObject jd = new JSONObject(sdkJson);
                // The "TencentASR" value is itself a JSON string and is parsed a second time.
                // appId and projectId are stored as strings and converted with Integer.parseInt;
                // a value that is no number leaves the fields as they were.
                String ASRParam = jd.getString("TencentASR");
                if (!ASRParam.equals("")) {
                    JSONObject data = new JSONObject(ASRParam);
                    int appIdValue = Integer.parseInt(data.getString("appId"));
                    projectId = Integer.parseInt(data.getString("projectId"));
                    // appid is assigned only after both numbers parse. If secretId or secretKey is
                    // missing, getString throws after appid and projectId are already set, leaving
                    // a partial update.
                    appid = appIdValue;
                    secretId = data.getString("secretId"); //userId
                    secretKey = data.getString("secretKey"); //userKey
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();

            }
        }
    }
}
