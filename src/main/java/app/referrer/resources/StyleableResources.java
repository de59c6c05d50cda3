/*
 * Holds 38 int arrays, filled once in the static initializer, and many int constants, each holding
 * a position in one of those arrays. A reader takes an array and uses a constant named after it to
 * pick an element: styleableTenth[styleableTenthIndex19] is 2130904090. The constants are declared
 * interleaved, not grouped by array. Several arrays hold the same value at different positions, so
 * a position means something only for the array it is named after. Within each array the values
 * run in ascending order.
 */
package app.referrer.resources;

/**
 * Attribute sets, and for each set the positions of its attributes within the array.
 */
public final class StyleableResources {
    /**
     * Each constant's value equals the number at the end of its name and indexes the array named
     * before "Index". Here styleableFourth[6] is the seventh element, 2130904101.
     */
    public static final int styleableFourthIndex6 = 6;
    /**
     * styleableSixth has 42 entries, positions 0 to 41, so 30 is in range and selects 2130903230.
     */
    public static final int styleableSixthIndex30 = 30;
    /**
     * Selects 2130903129, the last element of the two-element styleableTwelfth.
     */
    public static final int styleableTwelfthIndex1 = 1;
    /**
     * Selects 16843194, the fourth of the four values that open styleableTwentyFirst. The same
     * four values sit at positions 1 to 4 of styleableEighteenth, so equal values do not share
     * positions across arrays.
     */
    public static final int styleableTwentyFirstIndex3 = 3;
    public static final int styleableThirtySecondIndex5 = 5;
    /**
     * Selects 2130903468. styleableThirtyFifth has no constants for positions 11, 13 and 15, so
     * these names follow array positions, not a count of constants.
     */
    public static final int styleableThirtyFifthIndex12 = 12;
    /**
     * Selects 2130903778 out of the 65 entries (positions 0 to 64) in styleableThirtySeventh.
     */
    public static final int styleableThirtySeventhIndex47 = 47;
    /**
     * These are static final ints with constant initializers, so javac copies their values into
     * every class that reads them. After changing one, recompile those readers; the arrays below
     * are not constants and are read at run time.
     */
    public static final int styleableFourthIndex7 = 7;
    public static final int styleableSixthIndex31 = 31;
    public static final int styleableTwentyFirstIndex4 = 4;
    public static final int styleableThirtySecondIndex6 = 6;
    public static final int styleableThirtyFifthIndex14 = 14;
    public static final int styleableThirtySeventhIndex48 = 48;
    public static final int styleableFourthIndex8 = 8;
    public static final int styleableSixthIndex32 = 32;
    /**
     * The only element of styleableThirteenth is 2130903128, which is also styleableTwelfth[0].
     */
    public static final int styleableThirteenthIndex0 = 0;
    public static final int styleableTwentyFirstIndex5 = 5;
    public static final int styleableThirtySecondIndex9 = 9;
    public static final int styleableThirtySeventhIndex49 = 49;
    public static final int styleableSixthIndex33 = 33;
    public static final int styleableTwentyFirstIndex6 = 6;
    public static final int styleableThirtySecondIndex10 = 10;
    /**
     * styleableThirtySixth has one element, so 0 is its only valid position; it selects
     * 2130904052.
     */
    public static final int styleableThirtySixthIndex0 = 0;
    public static final int styleableThirtySeventhIndex50 = 50;
    public static final int styleableFifthIndex0 = 0;
    public static final int styleableSixthIndex34 = 34;
    /**
     * Many constants hold 0 or 1 for different arrays. The value alone never says which array it
     * belongs to.
     */
    public static final int styleableFourteenthIndex0 = 0;
    public static final int styleableTwentyFirstIndex7 = 7;
    public static final int styleableThirtySeventhIndex51 = 51;
    public static final int styleableFifthIndex1 = 1;
    public static final int styleableSixthIndex35 = 35;
    public static final int styleableFourteenthIndex1 = 1;
    public static final int styleableTwentyFirstIndex8 = 8;
    public static final int styleableThirtyThirdIndex0 = 0;
    /**
     * Selects 16842766, the first and smallest value in styleableThirtySeventh.
     */
    public static final int styleableThirtySeventhIndex0 = 0;
    public static final int styleableThirtySeventhIndex52 = 52;
    public static final int styleableFifthIndex2 = 2;
    public static final int styleableSixthIndex36 = 36;
    public static final int styleableTwentyFirstIndex9 = 9;
    public static final int styleableThirtyThirdIndex1 = 1;
    public static final int styleableThirtySeventhIndex1 = 1;
    public static final int styleableThirtySeventhIndex53 = 53;
    public static final int styleableFifthIndex3 = 3;
    public static final int styleableSixthIndex37 = 37;
    public static final int styleableFifteenthIndex0 = 0;
    public static final int styleableThirtyThirdIndex2 = 2;
    public static final int styleableThirtySeventhIndex2 = 2;
    public static final int styleableThirtySeventhIndex54 = 54;
    public static final int styleableFifthIndex4 = 4;
    /**
     * Selects 2130903862. No name is declared for position 38 of styleableSixth, which holds
     * 2130903854.
     */
    public static final int styleableSixthIndex39 = 39;
    public static final int styleableFifteenthIndex1 = 1;
    public static final int styleableTwentySecondIndex0 = 0;
    public static final int styleableThirtyThirdIndex3 = 3;
    public static final int styleableThirtySeventhIndex3 = 3;
    /**
     * Selects 2130903956. Positions 55 and 56 of styleableThirtySeventh (2130903851, 2130903854)
     * have no constants in this class.
     */
    public static final int styleableThirtySeventhIndex57 = 57;
    public static final int styleableFifthIndex5 = 5;
    public static final int styleableSixthIndex40 = 40;
    public static final int styleableFifteenthIndex2 = 2;
    public static final int styleableTwentySecondIndex1 = 1;
    public static final int styleableThirtyThirdIndex4 = 4;
    public static final int styleableThirtySeventhIndex4 = 4;
    public static final int styleableThirtySeventhIndex58 = 58;
    public static final int styleableFifthIndex6 = 6;
    public static final int styleableSixthIndex41 = 41;
    public static final int styleableThirtyThirdIndex5 = 5;
    public static final int styleableThirtySeventhIndex5 = 5;
    public static final int styleableThirtySeventhIndex59 = 59;
    public static final int styleableFifthIndex7 = 7;
    public static final int styleableSixteenthIndex0 = 0;
    public static final int styleableTwentyThirdIndex0 = 0;
    public static final int styleableThirtyThirdIndex6 = 6;
    public static final int styleableThirtySeventhIndex6 = 6;
    public static final int styleableThirtySeventhIndex60 = 60;
    public static final int styleableFifthIndex8 = 8;
    public static final int styleableSeventhIndex0 = 0;
    public static final int styleableSixteenthIndex1 = 1;
    public static final int styleableTwentyThirdIndex1 = 1;
    public static final int styleableThirtyThirdIndex7 = 7;
    public static final int styleableThirtySeventhIndex7 = 7;
    public static final int styleableThirtySeventhIndex61 = 61;
    public static final int styleableFifthIndex9 = 9;
    public static final int styleableSeventhIndex1 = 1;
    public static final int styleableThirtySeventhIndex8 = 8;
    public static final int styleableThirtySeventhIndex62 = 62;
    public static final int styleableFifthIndex10 = 10;
    public static final int styleableSeventhIndex2 = 2;
    /**
     * styleableSeventeenth has a single element, 16843296.
     */
    public static final int styleableSeventeenthIndex0 = 0;
    public static final int styleableTwentyFourthIndex0 = 0;
    public static final int styleableThirtyFourthIndex0 = 0;
    public static final int styleableThirtySeventhIndex9 = 9;
    public static final int styleableThirtySeventhIndex63 = 63;
    public static final int styleableFifthIndex11 = 11;
    public static final int styleableSeventhIndex3 = 3;
    public static final int styleableTwentyFourthIndex1 = 1;
    public static final int styleableThirtyFourthIndex1 = 1;
    public static final int styleableThirtySeventhIndex10 = 10;
    public static final int styleableThirtySeventhIndex64 = 64;
    public static final int styleableFifthIndex12 = 12;
    public static final int styleableSeventhIndex4 = 4;
    public static final int styleableEighteenthIndex0 = 0;
    public static final int styleableThirtyFourthIndex2 = 2;
    public static final int styleableThirtySeventhIndex11 = 11;
    public static final int styleableFifthIndex13 = 13;
    public static final int styleableSeventhIndex5 = 5;
    public static final int styleableEighteenthIndex1 = 1;
    public static final int styleableTwentyFifthIndex0 = 0;
    public static final int styleableThirtyFourthIndex3 = 3;
    public static final int styleableThirtySeventhIndex12 = 12;
    /**
     * Selects 16842804, which is also at position 0 of styleableSixth and styleableTwentySixth.
     */
    public static final int styleableThirtyEighthIndex0 = 0;
    public static final int styleableFifthIndex14 = 14;
    public static final int styleableSeventhIndex6 = 6;
    public static final int styleableEighteenthIndex2 = 2;
    public static final int styleableTwentyFifthIndex1 = 1;
    public static final int styleableThirtyFourthIndex4 = 4;
    public static final int styleableThirtySeventhIndex13 = 13;
    public static final int styleableThirtyEighthIndex1 = 1;
    public static final int styleableFifthIndex15 = 15;
    public static final int styleableEighteenthIndex3 = 3;
    public static final int styleableTwentyFifthIndex2 = 2;
    public static final int styleableThirtyFourthIndex5 = 5;
    public static final int styleableThirtySeventhIndex14 = 14;
    public static final int styleableThirtyEighthIndex2 = 2;
    public static final int styleableFifthIndex16 = 16;
    public static final int styleableEighthIndex0 = 0;
    public static final int styleableEighteenthIndex4 = 4;
    public static final int styleableThirtyFourthIndex6 = 6;
    public static final int styleableThirtySeventhIndex15 = 15;
    public static final int styleableEighthIndex1 = 1;
    public static final int styleableEighteenthIndex5 = 5;
    /**
     * Selects 16842804. styleableTwentyFifth and styleableTwentySixth differ only at this
     * position; positions 1 and 2 hold 16844159 and 2130903641 in both.
     */
    public static final int styleableTwentySixthIndex0 = 0;
    public static final int styleableThirtyFourthIndex7 = 7;
    public static final int styleableThirtySeventhIndex16 = 16;
    public static final int styleableSixthIndex0 = 0;
    public static final int styleableEighteenthIndex6 = 6;
    public static final int styleableTwentySixthIndex1 = 1;
    public static final int styleableThirtyFourthIndex8 = 8;
    public static final int styleableThirtySeventhIndex17 = 17;
    public static final int styleableSixthIndex1 = 1;
    public static final int styleableNinthIndex0 = 0;
    public static final int styleableEighteenthIndex7 = 7;
    public static final int styleableTwentySixthIndex2 = 2;
    public static final int styleableThirtyFourthIndex9 = 9;
    public static final int styleableThirtySeventhIndex18 = 18;
    public static final int styleableSixthIndex2 = 2;
    public static final int styleableNinthIndex1 = 1;
    public static final int styleableEighteenthIndex8 = 8;
    public static final int styleableThirtyFourthIndex10 = 10;
    public static final int styleableThirtySeventhIndex19 = 19;
    public static final int styleableSixthIndex3 = 3;
    public static final int styleableNinthIndex2 = 2;
    public static final int styleableEighteenthIndex9 = 9;
    public static final int styleableTwentySeventhIndex0 = 0;
    public static final int styleableThirtyFourthIndex11 = 11;
    public static final int styleableThirtySeventhIndex20 = 20;
    public static final int styleableSixthIndex4 = 4;
    public static final int styleableEighteenthIndex10 = 10;
    public static final int styleableTwentySeventhIndex1 = 1;
    public static final int styleableThirtyFourthIndex12 = 12;
    public static final int styleableThirtySeventhIndex21 = 21;
    /**
     * Selects 16842964, which is also styleableEighteenth[0].
     */
    public static final int styleableFirstIndex0 = 0;
    public static final int styleableSixthIndex5 = 5;
    public static final int styleableTenthIndex0 = 0;
    public static final int styleableEighteenthIndex11 = 11;
    public static final int styleableThirtyFourthIndex13 = 13;
    public static final int styleableThirtySeventhIndex22 = 22;
    public static final int styleableFirstIndex1 = 1;
    public static final int styleableSixthIndex6 = 6;
    public static final int styleableTenthIndex1 = 1;
    public static final int styleableEighteenthIndex12 = 12;
    public static final int styleableTwentyEighthIndex0 = 0;
    public static final int styleableThirtyFourthIndex14 = 14;
    public static final int styleableThirtySeventhIndex23 = 23;
    public static final int styleableFirstIndex2 = 2;
    public static final int styleableSixthIndex7 = 7;
    public static final int styleableTenthIndex2 = 2;
    public static final int styleableEighteenthIndex13 = 13;
    public static final int styleableTwentyEighthIndex1 = 1;
    public static final int styleableThirtyFourthIndex15 = 15;
    public static final int styleableThirtySeventhIndex24 = 24;
    public static final int styleableFirstIndex3 = 3;
    public static final int styleableSixthIndex8 = 8;
    public static final int styleableTenthIndex3 = 3;
    public static final int styleableEighteenthIndex14 = 14;
    public static final int styleableTwentyEighthIndex2 = 2;
    public static final int styleableThirtyFourthIndex16 = 16;
    public static final int styleableThirtySeventhIndex25 = 25;
    public static final int styleableFirstIndex4 = 4;
    public static final int styleableSixthIndex9 = 9;
    public static final int styleableTenthIndex4 = 4;
    public static final int styleableEighteenthIndex15 = 15;
    public static final int styleableThirtyFourthIndex17 = 17;
    public static final int styleableThirtySeventhIndex26 = 26;
    public static final int styleableFirstIndex5 = 5;
    public static final int styleableSixthIndex10 = 10;
    public static final int styleableTenthIndex5 = 5;
    public static final int styleableEighteenthIndex16 = 16;
    public static final int styleableTwentyNinthIndex0 = 0;
    public static final int styleableThirtyFourthIndex18 = 18;
    public static final int styleableThirtySeventhIndex27 = 27;
    public static final int styleableFirstIndex6 = 6;
    public static final int styleableSixthIndex11 = 11;
    public static final int styleableTenthIndex6 = 6;
    /**
     * Selects 2130903971. styleableEighteenth has 21 entries, and positions 17 and 18 have no
     * constants.
     */
    public static final int styleableEighteenthIndex19 = 19;
    public static final int styleableThirtyFourthIndex19 = 19;
    public static final int styleableThirtySeventhIndex28 = 28;
    public static final int styleableFirstIndex7 = 7;
    public static final int styleableSixthIndex12 = 12;
    public static final int styleableTenthIndex7 = 7;
    public static final int styleableEighteenthIndex20 = 20;
    public static final int styleableThirtiethIndex0 = 0;
    public static final int styleableThirtyFourthIndex20 = 20;
    public static final int styleableThirtySeventhIndex29 = 29;
    public static final int styleableSixthIndex13 = 13;
    public static final int styleableTenthIndex8 = 8;
    public static final int styleableThirtyFourthIndex21 = 21;
    public static final int styleableThirtySeventhIndex30 = 30;
    /**
     * Selects 2130903634 from the two-element styleableSecond.
     */
    public static final int styleableSecondIndex0 = 0;
    public static final int styleableSixthIndex14 = 14;
    public static final int styleableTenthIndex9 = 9;
    public static final int styleableNineteenthIndex0 = 0;
    public static final int styleableThirtyFirstIndex0 = 0;
    public static final int styleableThirtyFourthIndex22 = 22;
    public static final int styleableThirtySeventhIndex31 = 31;
    public static final int styleableSecondIndex1 = 1;
    public static final int styleableSixthIndex15 = 15;
    public static final int styleableTenthIndex10 = 10;
    public static final int styleableNineteenthIndex1 = 1;
    public static final int styleableThirtyFirstIndex1 = 1;
    public static final int styleableThirtyFourthIndex23 = 23;
    public static final int styleableThirtySeventhIndex32 = 32;
    public static final int styleableSixthIndex16 = 16;
    public static final int styleableTenthIndex11 = 11;
    public static final int styleableNineteenthIndex2 = 2;
    public static final int styleableThirtyFirstIndex2 = 2;
    public static final int styleableThirtyFourthIndex24 = 24;
    public static final int styleableThirtySeventhIndex33 = 33;
    /**
     * Selects 2130903111. styleableThirdIndex0 through styleableThirdIndex6 cover all seven
     * entries of styleableThird.
     */
    public static final int styleableThirdIndex0 = 0;
    public static final int styleableSixthIndex17 = 17;
    public static final int styleableTenthIndex12 = 12;
    public static final int styleableThirtyFirstIndex3 = 3;
    public static final int styleableThirtyFourthIndex25 = 25;
    public static final int styleableThirtySeventhIndex34 = 34;
    public static final int styleableThirdIndex1 = 1;
    public static final int styleableSixthIndex18 = 18;
    public static final int styleableTenthIndex13 = 13;
    /**
     * Selects 2130903334. The named positions in styleableTwentieth start at 1, and position 5 is
     * also unnamed.
     */
    public static final int styleableTwentiethIndex1 = 1;
    public static final int styleableThirtyFirstIndex4 = 4;
    public static final int styleableThirtySeventhIndex35 = 35;
    public static final int styleableThirdIndex2 = 2;
    public static final int styleableSixthIndex19 = 19;
    public static final int styleableTenthIndex14 = 14;
    public static final int styleableTwentiethIndex2 = 2;
    public static final int styleableThirtyFirstIndex5 = 5;
    /**
     * Selects 16842901, which is also styleableSixth[1].
     */
    public static final int styleableThirtyFifthIndex0 = 0;
    public static final int styleableThirtySeventhIndex36 = 36;
    public static final int styleableThirdIndex3 = 3;
    public static final int styleableSixthIndex20 = 20;
    public static final int styleableTenthIndex15 = 15;
    public static final int styleableTwentiethIndex3 = 3;
    public static final int styleableThirtyFirstIndex6 = 6;
    public static final int styleableThirtyFifthIndex1 = 1;
    public static final int styleableThirtySeventhIndex37 = 37;
    public static final int styleableThirdIndex4 = 4;
    public static final int styleableSixthIndex21 = 21;
    public static final int styleableTenthIndex16 = 16;
    public static final int styleableTwentiethIndex4 = 4;
    public static final int styleableThirtyFirstIndex7 = 7;
    public static final int styleableThirtyFifthIndex2 = 2;
    public static final int styleableThirtySeventhIndex38 = 38;
    public static final int styleableThirdIndex5 = 5;
    public static final int styleableSixthIndex22 = 22;
    public static final int styleableTenthIndex17 = 17;
    public static final int styleableTwentiethIndex6 = 6;
    public static final int styleableThirtyFirstIndex8 = 8;
    public static final int styleableThirtyFifthIndex3 = 3;
    public static final int styleableThirtySeventhIndex39 = 39;
    public static final int styleableThirdIndex6 = 6;
    public static final int styleableSixthIndex23 = 23;
    public static final int styleableTenthIndex18 = 18;
    public static final int styleableTwentiethIndex7 = 7;
    public static final int styleableThirtyFirstIndex9 = 9;
    public static final int styleableThirtyFifthIndex4 = 4;
    public static final int styleableThirtySeventhIndex40 = 40;
    public static final int styleableSixthIndex24 = 24;
    public static final int styleableTenthIndex19 = 19;
    public static final int styleableTwentiethIndex8 = 8;
    public static final int styleableThirtyFifthIndex5 = 5;
    public static final int styleableThirtySeventhIndex41 = 41;
    /**
     * Selects 2130903494. The named positions in styleableFourth run from 1 to 8; position 0,
     * 16843065, has none.
     */
    public static final int styleableFourthIndex1 = 1;
    public static final int styleableSixthIndex25 = 25;
    public static final int styleableTwentiethIndex9 = 9;
    /**
     * Selects 2130903288. styleableThirtySecond has 11 entries and no constants for positions 7
     * and 8.
     */
    public static final int styleableThirtySecondIndex0 = 0;
    public static final int styleableThirtyFifthIndex6 = 6;
    public static final int styleableThirtySeventhIndex42 = 42;
    public static final int styleableFourthIndex2 = 2;
    public static final int styleableSixthIndex26 = 26;
    public static final int styleableEleventhIndex0 = 0;
    public static final int styleableThirtySecondIndex1 = 1;
    public static final int styleableThirtyFifthIndex7 = 7;
    public static final int styleableThirtySeventhIndex43 = 43;
    public static final int styleableFourthIndex3 = 3;
    public static final int styleableSixthIndex27 = 27;
    public static final int styleableEleventhIndex1 = 1;
    /**
     * Selects 16843191, which is also styleableEighteenth[1].
     */
    public static final int styleableTwentyFirstIndex0 = 0;
    public static final int styleableThirtySecondIndex2 = 2;
    public static final int styleableThirtyFifthIndex8 = 8;
    public static final int styleableThirtySeventhIndex44 = 44;
    public static final int styleableFourthIndex4 = 4;
    public static final int styleableSixthIndex28 = 28;
    public static final int styleableTwentyFirstIndex1 = 1;
    public static final int styleableThirtySecondIndex3 = 3;
    public static final int styleableThirtyFifthIndex9 = 9;
    public static final int styleableThirtySeventhIndex45 = 45;
    public static final int styleableFourthIndex5 = 5;
    public static final int styleableSixthIndex29 = 29;
    public static final int styleableTwelfthIndex0 = 0;
    public static final int styleableTwentyFirstIndex2 = 2;
    public static final int styleableThirtySecondIndex4 = 4;
    public static final int styleableThirtyFifthIndex10 = 10;
    /**
     * Selects 2130903777. It is the last index constant before the array fields.
     */
    public static final int styleableThirtySeventhIndex46 = 46;
    /**
     * Blank finals: Java requires each of these 38 fields to be assigned exactly once, which the
     * static block below does when the class is first initialized.
     */
    public static final int[] styleableFirst;
    public static final int[] styleableSecond;
    public static final int[] styleableThird;
    public static final int[] styleableFourth;
    public static final int[] styleableFifth;
    public static final int[] styleableSixth;
    public static final int[] styleableSeventh;
    public static final int[] styleableEighth;
    public static final int[] styleableNinth;
    public static final int[] styleableTenth;
    public static final int[] styleableEleventh;
    public static final int[] styleableTwelfth;
    public static final int[] styleableThirteenth;
    public static final int[] styleableFourteenth;
    public static final int[] styleableFifteenth;
    public static final int[] styleableSixteenth;
    public static final int[] styleableSeventeenth;
    public static final int[] styleableEighteenth;
    public static final int[] styleableNineteenth;
    public static final int[] styleableTwentieth;
    public static final int[] styleableTwentyFirst;
    public static final int[] styleableTwentySecond;
    public static final int[] styleableTwentyThird;
    public static final int[] styleableTwentyFourth;
    public static final int[] styleableTwentyFifth;
    public static final int[] styleableTwentySixth;
    public static final int[] styleableTwentySeventh;
    public static final int[] styleableTwentyEighth;
    public static final int[] styleableTwentyNinth;
    public static final int[] styleableThirtieth;
    public static final int[] styleableThirtyFirst;
    public static final int[] styleableThirtySecond;
    public static final int[] styleableThirtyThird;
    public static final int[] styleableThirtyFourth;
    public static final int[] styleableThirtyFifth;
    public static final int[] styleableThirtySixth;
    public static final int[] styleableThirtySeventh;
    public static final int[] styleableThirtyEighth;

    static {
        // Eight entries, positions 0 to 7, each with a constant; styleableFirstIndex5 selects
        // 2130903638.
        styleableFirst = new int[]{16842964, 16843919, 16844096, 2130903397, 2130903422, 2130903638, 2130903639, 2130903968};
        // Two entries; styleableSecondIndex1 selects 2130903635.
        styleableSecond = new int[]{2130903634, 2130903635};
        // Seven entries; styleableThirdIndex4 selects 2130903693.
        styleableThird = new int[]{2130903111, 2130903121, 2130903123, 2130903504, 2130903693, 2130903751, 2130904139};
        // Nine entries; styleableFourthIndex8 selects the last one, 2130904106.
        styleableFourth = new int[]{16843065, 2130903494, 2130903521, 2130903709, 2130903858, 2130903860, 2130904101, 2130904104,
                2130904106};
        // Eighteen entries, positions 0 to 17; constants cover 0 to 16, and styleableFifthIndex11
        // selects 2130903484.
        styleableFifth = new int[]{16843039, 16843840, 2130903119, 2130903130, 2130903131, 2130903132, 2130903133, 2130903134,
                2130903136, 2130903137, 2130903138, 2130903484, 2130903764, 2130903766, 2130903767, 2130903770,
                2130903851, 2130903854};
        // Forty-two entries. The first seven values are below 2130900000 and the rest above,
        // because the array is ascending; styleableSixthIndex37 selects 2130903851.
        styleableSixth = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903190, 2130903191,
                2130903194, 2130903195, 2130903197, 2130903198, 2130903199, 2130903201, 2130903202, 2130903203,
                2130903204, 2130903205, 2130903206, 2130903207, 2130903212, 2130903213, 2130903214, 2130903216,
                2130903225, 2130903226, 2130903227, 2130903228, 2130903229, 2130903230, 2130903231, 2130903411,
                2130903495, 2130903507, 2130903512, 2130903831, 2130903851, 2130903854, 2130903862, 2130904051,
                2130904055};
        // Seven entries; styleableSeventhIndex4 selects 2130903849, which styleableNineteenth
        // holds at position 1.
        styleableSeventh = new int[]{2130903189, 2130903208, 2130903209, 2130903210, 2130903849, 2130903869, 2130903871};
        // Two entries; styleableEighthIndex1 selects 2130903224.
        styleableEighth = new int[]{2130903221, 2130903224};
        // Three entries; position 1 holds 2130903685, the only value in styleableTwentyNinth.
        styleableNinth = new int[]{2130903222, 2130903685, 2130903850};
        // Twenty entries, positions 0 to 19, each with a constant.
        styleableTenth = new int[]{2130903236, 2130903237, 2130903295, 2130903424, 2130903425, 2130903426, 2130903427, 2130903428,
                2130903429, 2130903430, 2130903433, 2130903479, 2130903696, 2130903836, 2130903838, 2130903969,
                2130904076, 2130904078, 2130904079, 2130904090};
        // Two entries, named by styleableEleventhIndex0 and styleableEleventhIndex1.
        styleableEleventh = new int[]{2130903578, 2130903579};
        // Two entries; its first value is the sole entry of styleableThirteenth.
        styleableTwelfth = new int[]{2130903128, 2130903129};
        styleableThirteenth = new int[]{2130903128};
        // Two entries; styleableFourteenthIndex1 selects 2130903642.
        styleableFourteenth = new int[]{2130903556, 2130903642};
        // Three entries; styleableFifteenthIndex2 selects 2130903480.
        styleableFifteenth = new int[]{16843017, 16843264, 2130903480};
        // Two entries; styleableSixteenthIndex1 selects 2130903523.
        styleableSixteenth = new int[]{2130903519, 2130903523};
        styleableSeventeenth = new int[]{16843296};
        // Twenty-one entries, positions 0 to 20. Position 9 holds 2130903397, which styleableFirst
        // holds at position 3.
        styleableEighteenth = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903119, 2130903120, 2130903304,
                2130903397, 2130903506, 2130903508, 2130903509, 2130903510, 2130903513, 2130903514, 2130903831,
                2130903851, 2130903854, 2130903971, 2130903972};
        // Three entries; positions 1 and 2 match styleableSeventh[4] and styleableSeventh[6].
        styleableNineteenth = new int[]{2130903188, 2130903849, 2130903871};
        // Ten entries; styleableTwentiethIndex6 selects 2130903821.
        styleableTwentieth = new int[]{16843277, 2130903334, 2130903335, 2130903336, 2130903337, 2130903750, 2130903821, 2130904168,
                2130904169, 2130904170};
        // Ten entries, positions 0 to 9, each with a constant.
        styleableTwentyFirst = new int[]{16843191, 16843192, 16843193, 16843194, 2130903540, 2130903549, 2130903550, 2130903557,
                2130903558, 2130903562};
        // Holds the same two values as styleableTwentyThird, but it is a separate array object.
        styleableTwentySecond = new int[]{2130903174, 2130904136};
        styleableTwentyThird = new int[]{2130903174, 2130904136};
        // Two entries equal to styleableFifth[16] and styleableFifth[17].
        styleableTwentyFourth = new int[]{2130903851, 2130903854};
        // Three entries; styleableTwentyFifthIndex1 selects 16844159.
        styleableTwentyFifth = new int[]{16843958, 16844159, 2130903641};
        styleableTwentySixth = new int[]{16842804, 16844159, 2130903641};
        // Two entries; styleableTwentySeventhIndex1 selects 2130903565.
        styleableTwentySeventh = new int[]{2130903223, 2130903565};
        // Three entries; styleableTwentyEighthIndex2 selects 2130904077.
        styleableTwentyEighth = new int[]{2130903743, 2130903976, 2130904077};
        styleableTwentyNinth = new int[]{2130903685};
        // A single entry, 2130903135.
        styleableThirtieth = new int[]{2130903135};
        // Ten entries; styleableThirtyFirstIndex5 selects 2130903305, because 2130903304 does not
        // appear in this array.
        styleableThirtyFirst = new int[]{2130903299, 2130903300, 2130903301, 2130903302, 2130903303, 2130903305, 2130903306, 2130903307,
                2130903308, 2130903309};
        // Eleven entries; styleableThirtySecondIndex9 selects 2130903971.
        styleableThirtySecond = new int[]{2130903288, 2130903289, 2130903290, 2130903291, 2130903292, 2130903293, 2130903294, 2130903851,
                2130903854, 2130903971, 2130903972};
        // Eight entries; styleableThirtyThirdIndex6 selects 2130903397.
        styleableThirtyThird = new int[]{16843039, 2130903074, 2130903096, 2130903116, 2130903119, 2130903120, 2130903397, 2130903691};
        // Twenty-six entries, positions 0 to 25; styleableThirtyFourthIndex23 selects 2130904019.
        styleableThirtyFourth = new int[]{2130903995, 2130903996, 2130903997, 2130903998, 2130903999, 2130904000, 2130904001, 2130904002,
                2130904003, 2130904004, 2130904005, 2130904006, 2130904007, 2130904008, 2130904009, 2130904010,
                2130904011, 2130904012, 2130904013, 2130904014, 2130904015, 2130904016, 2130904017, 2130904019,
                2130904020, 2130904021};
        // Sixteen entries, positions 0 to 15; styleableThirtyFifthIndex14 selects 2130904026.
        styleableThirtyFifth = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
                16843108, 16843692, 16844165, 2130903468, 2130903477, 2130904026, 2130904054};
        // A single entry, 2130904052.
        styleableThirtySixth = new int[]{2130904052};
        // Sixty-five entries, the largest array here; positions 55 and 56 hold 2130903851 and
        // 2130903854.
        styleableThirtySeventh = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 2130903150, 2130903151, 2130903152, 2130903153,
                2130903154, 2130903155, 2130903156, 2130903157, 2130903158, 2130903159, 2130903160, 2130903315,
                2130903316, 2130903317, 2130903318, 2130903319, 2130903320, 2130903403, 2130903404, 2130903405,
                2130903406, 2130903407, 2130903408, 2130903414, 2130903415, 2130903416, 2130903417, 2130903418,
                2130903419, 2130903420, 2130903423, 2130903490, 2130903491, 2130903492, 2130903493, 2130903498,
                2130903499, 2130903500, 2130903501, 2130903775, 2130903776, 2130903777, 2130903778, 2130903779,
                2130903789, 2130903790, 2130903791, 2130903807, 2130903808, 2130903809, 2130903851, 2130903854,
                2130903956, 2130903957, 2130903958, 2130903959, 2130903960, 2130903980, 2130903981, 2130903982};
        // Three entries; styleableThirtyEighthIndex2 selects 2130903410.
        styleableThirtyEighth = new int[]{16842804, 2130903409, 2130903410};
    }
}
