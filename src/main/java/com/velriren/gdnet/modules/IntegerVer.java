/*
 * Glide cache key that holds a value fixed at construction. The value changes once per hour, so
 * keys made in different hours stop matching. On the 5th at 13:00 it is 5 × 24 + 13 = 133, and it
 * repeats on the 5th at 13:00 of any month.
 */
package com.velriren.gdnet.modules;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Date;

public class IntegerVer implements Key {
    private int currentVersion;

    public IntegerVer() {
        Date today = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        // Version combines the day of the month and the hour of the day, one value per hour
        this.currentVersion = calendar.get(Calendar.DATE) * 24 + calendar.get(Calendar.HOUR_OF_DAY);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Only the first 4 of the 32 allocated bytes hold the value; the remaining 28 stay zero
        // but are still fed to the digest.
        messageDigest.update(ByteBuffer.allocate(8 * 4).putInt(currentVersion).array());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IntegerVer) {
            IntegerVer other = (IntegerVer) obj;
            return currentVersion == other.currentVersion;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return currentVersion;
    }

    @Override
    public String toString() {
        return "IntegerVersionSignature{" +
                "currentVersion=" + currentVersion +
                '}';
    }
}
