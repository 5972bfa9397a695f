/*
 * Identifies the device's vendor ROM and its version by probing system properties through the
 * getprop command, and caches both in static fields. isRom fills the cache on its first call and
 * afterwards only compares against it. getRomVersion calls isRom with an empty name just to
 * trigger that detection, then falls back to the system display string when no version was found.
 */
package app.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class RomUtils {
	private static String romType;
	private static String romVersion;
	
	public static String getRomVersion(){
		if(romVersion==null){
			// The empty name only forces detection, and the boolean result is ignored.
			isRom("");
		}
		if(StringUtils.isEmpty(romVersion)){
			romVersion=DeviceInfo.getInstance().getSystemDisplay();
		}
		return romVersion;
	}

    /**
     * Once romType is set, later calls skip probing and just compare names.
     */
    public static boolean isRom( String romName) {
        if (romType != null)
            return romType.equals(romName);

        // Properties are tried in this order and the first non-empty one wins; each test also
        // stores the property value in romVersion, so ro.miui.ui.version.name = V12 gives romType
        // MIUI and romVersion V12.
        if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.miui.ui.version.name"))) {
            romType = "MIUI";
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.build.version.emui"))) {
            romType = "EMUI";
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.build.version.opporom")))	 {
            romType = "OPPO";
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.vivo.os.version")))  {
            romType = "VIVO";
        } else if (!TextUtils.isEmpty(romVersion = getSystemProperty("ro.smartisan.version")))  {
            romType = "SMARTISAN";
        } else {
        	// No vendor property matched, so the version becomes the display build string, which
        	// also decides between FLYME and the manufacturer name.
        	romVersion=DeviceInfo.getInstance().getSystemDisplay();
            if(romVersion.toUpperCase().contains("FLYME")){
                romType = "FLYME";
            }else{
                romType = DeviceInfo.getInstance().getManufacturer();
            }
        }

        return romType.equals(romName);
    }

    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        InputStreamReader iReader = null;
        InputStream is =null;
        try {
        	Runtime runtime= Runtime.getRuntime();
        	// Runs the getprop shell command and returns only the first line of its output; any
        	// Throwable, including a failed exec, yields null.
        	Process p =runtime.exec("getprop " + propName);
            is=p.getInputStream();
            iReader = new InputStreamReader(is);
            input = new BufferedReader(iReader, 1024);
            line = input.readLine();
            return line;
        } catch (Throwable ex) {
            return null;
        } finally {
        	// The streams are closed outermost first, each in its own try, so one failing close
        	// does not skip the others.
        	try {
        		if(input!=null){
        			input.close();
        		}
			} catch (Exception e) {
				e.printStackTrace();
			}
        	try {
        		if(iReader!=null){
        			iReader.close();
        		}
			} catch (Exception e) {
				e.printStackTrace();
			}
        	try {
        		if(is!=null){
        			is.close();
        		}
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
}
