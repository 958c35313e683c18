/*
 * Chooses a StepProfile for the running device by concatenating Build.MANUFACTURER and
 * Build.MODEL. It then finds the first deviceTable entry that ends with that text and switches on
 * the entry's leading character. A device with no match keeps id '0'.
 */
package me.garsavio.pedometerservice.profile;

import android.os.Build;
import android.util.Log;

public class ProfileFactory {

    /**
     * Each entry is a one-character id, '@', then manufacturer followed by model with no
     * separator. Only the first character is read as the id, so ids must stay single digits.
     */
    public static final String []deviceTable = {
            "0@TBD",
            "1@TBD",
            "2@MeizuM353",
            "3@samsungSCH-N719",
            "4@TBD",
            "5@XiaomiHM NOTE 1TD",
            "6@XiaomiMI 3"
    };

    private static final String logTag = "DEBUG-WCL: " + ProfileFactory.class.getSimpleName();

    public static StepProfile create() {

        StepProfile profile;
        char deviceId = '0';
        final String currentDevice = Build.MANUFACTURER + Build.MODEL;
        for (String device : deviceTable) {
            if (device.endsWith(currentDevice)) {
                deviceId =  device.charAt(0);
                break;
            }
        }

        // Id '4' has no case of its own and falls to the default branch.
        switch (deviceId) {
            case '0':
                profile = new ProfileZero();
                break;
            case '1':
                profile = new ProfileOne();
                break;
            case '2':
                profile = new ProfileMeizu();
                break;
            case '3':
                profile = new ProfileSamsung();
                break;
            case '5':
                Log.d(logTag, "红米Note");
                profile = new ProfileXiaomiNote();
                break;
            case '6':
                Log.d(logTag, "小米3");
                profile = new ProfileXiaomi3();
                break;
            default:
                profile = new ProfileDefault();
                break;

        }

        return profile;
    }
}
