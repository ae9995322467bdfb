/*
 * Sorts brands by their sort-letter string, and a missing one counts as "#". "#" goes after every
 * other value, and the rest compare by String.compareTo, so "B" against "#" gives -1.
 */
package com.calvilia.maxxisscan.utils.sortlistutil;

import com.calvilia.maxxisscan.palmeshop.bean.CarBrand;

import java.util.Comparator;

/** Orders brands by their index letter A-Z, with "#" (not a letter) last. */
public class PinyinComparator implements Comparator<CarBrand> {

    @Override
    public int compare(CarBrand o1, CarBrand o2) {
        // A null becomes "#", so two brands without letters compare equal.
        String a = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
        String b = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
        if (a.equals(b)) {
            return 0;
        }
        if (a.equals("#")) {
            return 1;
        }
        if (b.equals("#")) {
            return -1;
        }
        return a.compareTo(b);
    }
}
