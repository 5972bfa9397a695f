/*
 * Computes a fingerprint of the app's signing certificate by MD5-hashing the first signature of
 * the package named by DeviceInfo and rendering it as uppercase hex. Any failure, including a null
 * context or no signatures, collapses to the string -1.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public abstract class SignatureUtils {

	public static String getAppSignature(Context context) {
		try {
			if(context==null){
				throw new Exception("context is null");
			}
			// Of the signatures returned by GET_SIGNATURES, only index 0 is hashed.
			Signature sigs[] = context.getPackageManager().getPackageInfo(DeviceInfo.getInstance().getPackageName(context), PackageManager.GET_SIGNATURES).signatures;
			if(sigs!=null&&sigs.length>0){
				return md5Hex(sigs[0].toByteArray()).toUpperCase();
			}else{
				throw new Exception("sigs is null or sigs.length<1");
			}
		} catch (Exception e) {
			return "-1";
		} 
	}

	private static String md5Hex(byte[] bytes) {
		StringBuffer md5StrBuff = new StringBuffer();
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");	
			digest.reset();
			digest.update(bytes);
			byte[] messageDigest = digest.digest();
			for (int i = 0; i < messageDigest.length; i++) {
				// Masking with 0xFF maps the signed byte to 0..255, so -1 becomes 255 and then ff;
				// single-digit values such as 10 (a) get a leading zero (0a), so a 16-byte digest
				// gives 32 characters.
				int digestHByte = 0xFF & messageDigest[i];
				if (Integer.toHexString(digestHByte).length() == 1) {
					md5StrBuff.append("0").append(
							Integer.toHexString(0xFF & messageDigest[i]));
				} else {
					md5StrBuff.append(Integer.toHexString(0xFF & messageDigest[i]));
				}
			}
		} catch (Exception e) {
	      e.printStackTrace();
		}
		// If the digest cannot be created, the buffer stays empty and an empty string is returned.
		return md5StrBuff.toString();
	}
}
