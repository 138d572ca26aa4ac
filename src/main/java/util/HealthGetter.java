/*
 * Turns a health value into a ten-heart chat bar. The value is rounded half-up to a whole number;
 * each two points become a red heart, an odd point adds a half heart, and the remaining hearts are
 * gray. Only whole results from 0 to 20 match a branch, and anything else returns an empty string.
 */
package util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class HealthGetter {

    // Erstellt ein Optischen Health count eines Lebewesens
    public static String getHealthCount(double count) {
        String health = "";

        // Example: 18.5 formats as "19.", parses to 19.0, and picks nine red hearts plus a half
        // heart with no gray; 7.4 gives 7, which is three red, a half and six gray.
        double h = Double.valueOf(gerundeteAusgabe(count));

        if (h == 0) {
            health += "§7❤❤❤❤❤❤❤❤❤❤";
        }
        if (h == 1) {
            health += "§c❥§7❤❤❤❤❤❤❤❤❤";
        }
        if (h == 2) {
            health += "§c❤§7❤❤❤❤❤❤❤❤❤";
        }
        if (h == 3) {
            health += "§c❤❥§7❤❤❤❤❤❤❤❤";
        }
        if (h == 4) {
            health += "§c❤❤§7❤❤❤❤❤❤❤❤";
        }
        if (h == 5) {
            health += "§c❤❤❥§7❤❤❤❤❤❤❤";
        }
        if (h == 6) {
            health += "§c❤❤❤§7❤❤❤❤❤❤❤";
        }
        if (h == 7) {
            health += "§c❤❤❤❥§7❤❤❤❤❤❤";
        }
        if (h == 8) {
            health += "§c❤❤❤❤§7❤❤❤❤❤❤";
        }
        if (h == 9) {
            health += "§c❤❤❤❤❥§7❤❤❤❤❤";
        }
        if (h == 10) {
            health += "§c❤❤❤❤❤§7❤❤❤❤❤";
        }
        if (h == 11) {
            health += "§c❤❤❤❤❤❥§7❤❤❤❤";
        }
        if (h == 12) {
            health += "§c❤❤❤❤❤❤§7❤❤❤❤";
        }
        if (h == 13) {
            health += "§c❤❤❤❤❤❤❥§7❤❤❤";
        }
        if (h == 14) {
            health += "§c❤❤❤❤❤❤❤§7❤❤❤";
        }
        if (h == 15) {
            health += "§c❤❤❤❤❤❤❤❥§7❤❤";
        }
        if (h == 16) {
            health += "§c❤❤❤❤❤❤❤❤§7❤❤";
        }
        if (h == 17) {
            health += "§c❤❤❤❤❤❤❤❤❥§7❤";
        }
        if (h == 18) {
            health += "§c❤❤❤❤❤❤❤❤❤§7❤";
        }
        if (h == 19) {
            health += "§c❤❤❤❤❤❤❤❤❤❥";
        }
        if (h == 20) {
            health += "§c❤❤❤❤❤❤❤❤❤❤";
        }

        return health;
    }

    public static String gerundeteAusgabe(double wert) {
        // The trailing dot keeps the decimal separator, so 18.5 formats as "19."; English symbols
        // keep it a dot in every locale, which Double.valueOf can read.
        DecimalFormat df = new DecimalFormat(",##0.", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        // Half-up rather than the format's default half-even, so 2.5 becomes 3 instead of 2.
        df.setRoundingMode(RoundingMode.HALF_UP);
        return  df.format(wert);
    }

}
