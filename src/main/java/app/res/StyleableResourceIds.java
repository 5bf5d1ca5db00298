/*
 * Publishes arrays of attribute ids and int constants that give positions inside those arrays, all
 * set once when the class initializes. Each index constant is read against the array whose ordinal
 * it shares, and every constant here falls inside that array's bounds; for example,
 * firstAttrsIndex28 is the last slot of the 29-entry firstAttrs. Positions follow each array's
 * order, so inserting, removing or reordering an id shifts every later position and quietly breaks
 * the matching constants. Several ids appear in more than one array at different positions, so a
 * constant for one array does not work with another.
 */
package app.res;

/**
 * Sets of styled attribute ids, and the positions of single attributes within those sets.
 */
public final class StyleableResourceIds {

    static {
        // The static block runs once, when the class initializes, and must assign each blank final
        // below exactly once. Leaving out an assignment, or assigning a field twice, is a compile
        // error. Assigning before the declarations compiles because each use is a plain simple
        // name on the left of an assignment.
        firstAttrsIndex0 = 0;
        firstAttrsIndex1 = 1;
        firstAttrsIndex2 = 2;
        firstAttrsIndex3 = 3;
        // Not every firstAttrs position has a constant: 4 to 6, 8, 11, 16, 18, 19, 21, 23 and 24
        // are skipped. firstAttrsIndex7 reads 2130903327.
        firstAttrsIndex7 = 7;
        firstAttrsIndex9 = 9;
        firstAttrsIndex10 = 10;
        firstAttrsIndex12 = 12;
        firstAttrsIndex13 = 13;
        firstAttrsIndex14 = 14;
        firstAttrsIndex15 = 15;
        firstAttrsIndex17 = 17;
        // firstAttrsIndex20 and firstAttrsIndex22 land on 2130903719 and 2130903895. Both ids also
        // appear in thirtyFirstAttrs, at positions 11 and 17.
        firstAttrsIndex20 = 20;
        firstAttrsIndex22 = 22;
        // firstAttrsIndex25 to firstAttrsIndex28 cover the last four firstAttrs entries,
        // 2130904022 through 2130904170.
        firstAttrsIndex25 = 25;
        firstAttrsIndex26 = 26;
        firstAttrsIndex27 = 27;
        firstAttrsIndex28 = 28;
        // secondAttrs and thirdAttrs each hold a single id, so 0 is the only valid position in
        // either.
        secondAttrsIndex0 = 0;
        thirdAttrsIndex0 = 0;
        // fifthAttrs has six entries but no constant for position 1. fifthAttrsIndex0 reads
        // 2130903108, the same id that firstAttrsIndex0 selects in firstAttrs.
        fifthAttrsIndex0 = 0;
        // fifthAttrsIndex2 reads 2130903257, an id that appears in no other array here.
        // fifthAttrsIndex3 reads 2130903536, which is position 13 in firstAttrs.
        fifthAttrsIndex2 = 2;
        fifthAttrsIndex3 = 3;
        fifthAttrsIndex4 = 4;
        // fifthAttrsIndex5 reaches 2130904170, which sits at position 28 in firstAttrs, so a
        // shared id has a different position in each array.
        fifthAttrsIndex5 = 5;
        // seventhAttrsIndex0 to seventhAttrsIndex7 name all eight seventhAttrs positions, so index
        // 7 is the last entry, 2130903974.
        seventhAttrsIndex0 = 0;
        seventhAttrsIndex1 = 1;
        seventhAttrsIndex2 = 2;
        seventhAttrsIndex3 = 3;
        seventhAttrsIndex4 = 4;
        seventhAttrsIndex5 = 5;
        seventhAttrsIndex6 = 6;
        seventhAttrsIndex7 = 7;
        // ninthAttrs has four entries and no constant for position 0, which holds 16843033.
        // ninthAttrsIndex3 is the last entry, 2130904154.
        ninthAttrsIndex1 = 1;
        ninthAttrsIndex2 = 2;
        ninthAttrsIndex3 = 3;
        // tenthAttrsIndex0 reads 16843074, an id that also sits at position 2 of twentyNinthAttrs.
        // Indices 0 to 3 cover all of tenthAttrs.
        tenthAttrsIndex0 = 0;
        tenthAttrsIndex1 = 1;
        tenthAttrsIndex2 = 2;
        tenthAttrsIndex3 = 3;
        // eleventhAttrsIndex0 to eleventhAttrsIndex6 cover all seven eleventhAttrs entries,
        // starting with 16842804.
        eleventhAttrsIndex0 = 0;
        eleventhAttrsIndex1 = 1;
        eleventhAttrsIndex2 = 2;
        eleventhAttrsIndex3 = 3;
        eleventhAttrsIndex4 = 4;
        eleventhAttrsIndex5 = 5;
        eleventhAttrsIndex6 = 6;
        // twelfthAttrs constants start at 1 because position 0, 16842804, has no constant here.
        // twelfthAttrsIndex1 therefore reads 2130903102.
        twelfthAttrsIndex1 = 1;
        twelfthAttrsIndex2 = 2;
        twelfthAttrsIndex3 = 3;
        twelfthAttrsIndex4 = 4;
        twelfthAttrsIndex5 = 5;
        twelfthAttrsIndex6 = 6;
        twelfthAttrsIndex7 = 7;
        twelfthAttrsIndex8 = 8;
        twelfthAttrsIndex9 = 9;
        twelfthAttrsIndex10 = 10;
        twelfthAttrsIndex11 = 11;
        twelfthAttrsIndex12 = 12;
        twelfthAttrsIndex13 = 13;
        twelfthAttrsIndex14 = 14;
        twelfthAttrsIndex15 = 15;
        // The constants jump from 15 to 18. Positions 16 and 17 (2130903514 and 2130903523) have
        // no constant, and neither do 20 and 21. twelfthAttrsIndex18 reads 2130903622 and
        // twelfthAttrsIndex19 reads 2130903701.
        twelfthAttrsIndex18 = 18;
        twelfthAttrsIndex19 = 19;
        // thirteenthAttrs has 127 entries, but constants exist only for positions 0, 1, 86 and 116
        // to 126. Index 0 reads 16842839 and index 1 reads 16842926.
        thirteenthAttrsIndex0 = 0;
        thirteenthAttrsIndex1 = 1;
        // Counting eight ids per initializer row, row eleven starts at position 80 with
        // 2130903713, so thirteenthAttrsIndex86 reads 2130903872.
        thirteenthAttrsIndex86 = 86;
        // thirteenthAttrsIndex116 reads 2130904213. Indices 117 through 126 then map to the
        // consecutive ids 2130904227 through 2130904236, and 126 is the last slot.
        thirteenthAttrsIndex116 = 116;
        thirteenthAttrsIndex117 = 117;
        thirteenthAttrsIndex118 = 118;
        thirteenthAttrsIndex119 = 119;
        thirteenthAttrsIndex120 = 120;
        thirteenthAttrsIndex121 = 121;
        thirteenthAttrsIndex122 = 122;
        thirteenthAttrsIndex123 = 123;
        thirteenthAttrsIndex124 = 124;
        thirteenthAttrsIndex125 = 125;
        thirteenthAttrsIndex126 = 126;
        // fourteenthAttrs holds one id, 2130903084, so 0 is its only position.
        fourteenthAttrsIndex0 = 0;
        // fifteenthAttrsIndex0 to fifteenthAttrsIndex3 cover every fifteenthAttrs entry. Position
        // 0 is 16843016 and position 3 is 2130903203.
        fifteenthAttrsIndex0 = 0;
        fifteenthAttrsIndex1 = 1;
        fifteenthAttrsIndex2 = 2;
        fifteenthAttrsIndex3 = 3;
        // sixteenthAttrsIndex0 to sixteenthAttrsIndex3 likewise cover all four sixteenthAttrs
        // entries, from 16843015 to 2130903180.
        sixteenthAttrsIndex0 = 0;
        sixteenthAttrsIndex1 = 1;
        sixteenthAttrsIndex2 = 2;
        sixteenthAttrsIndex3 = 3;
        // eighteenthAttrsIndex0 to eighteenthAttrsIndex8 cover all nine entries. Position 5 holds
        // 2130903387, which is position 11 in firstAttrs.
        eighteenthAttrsIndex0 = 0;
        eighteenthAttrsIndex1 = 1;
        eighteenthAttrsIndex2 = 2;
        eighteenthAttrsIndex3 = 3;
        eighteenthAttrsIndex4 = 4;
        eighteenthAttrsIndex5 = 5;
        eighteenthAttrsIndex6 = 6;
        eighteenthAttrsIndex7 = 7;
        eighteenthAttrsIndex8 = 8;
        // twentiethAttrs has exactly two entries, so indices 0 and 1 cover all of it.
        twentiethAttrsIndex0 = 0;
        twentiethAttrsIndex1 = 1;
        // twentyFirstAttrsIndex2 reads 16843156, while the same id sits at position 4 of
        // twentySecondAttrs, so the two sets of indices cannot be swapped.
        twentyFirstAttrsIndex0 = 0;
        twentyFirstAttrsIndex1 = 1;
        twentyFirstAttrsIndex2 = 2;
        twentyFirstAttrsIndex3 = 3;
        twentyFirstAttrsIndex4 = 4;
        twentyFirstAttrsIndex5 = 5;
        // twentySecondAttrsIndex0 to twentySecondAttrsIndex22 name all 23 entries. An id added in
        // the middle would shift every constant after it.
        twentySecondAttrsIndex0 = 0;
        twentySecondAttrsIndex1 = 1;
        twentySecondAttrsIndex2 = 2;
        twentySecondAttrsIndex3 = 3;
        twentySecondAttrsIndex4 = 4;
        twentySecondAttrsIndex5 = 5;
        twentySecondAttrsIndex6 = 6;
        twentySecondAttrsIndex7 = 7;
        twentySecondAttrsIndex8 = 8;
        twentySecondAttrsIndex9 = 9;
        twentySecondAttrsIndex10 = 10;
        twentySecondAttrsIndex11 = 11;
        twentySecondAttrsIndex12 = 12;
        twentySecondAttrsIndex13 = 13;
        twentySecondAttrsIndex14 = 14;
        twentySecondAttrsIndex15 = 15;
        twentySecondAttrsIndex16 = 16;
        twentySecondAttrsIndex17 = 17;
        twentySecondAttrsIndex18 = 18;
        twentySecondAttrsIndex19 = 19;
        twentySecondAttrsIndex20 = 20;
        twentySecondAttrsIndex21 = 21;
        twentySecondAttrsIndex22 = 22;
        // twentyThirdAttrs has nine entries and constants only for 1, 5, 7 and 8. Index 1 reads
        // 16843052, index 5 reads 16843056, and index 8 reads the last id, 2130904016.
        twentyThirdAttrsIndex1 = 1;
        twentyThirdAttrsIndex5 = 5;
        twentyThirdAttrsIndex7 = 7;
        twentyThirdAttrsIndex8 = 8;
        // twentyFourthAttrsIndex0 reads 16843126 and twentyFourthAttrsIndex2 reads 2130903862;
        // position 1 has no constant. The id 16843126 is position 1 in twentyEighthAttrs.
        twentyFourthAttrsIndex0 = 0;
        twentyFourthAttrsIndex2 = 2;
        // twentySixthAttrsIndex0 and twentySixthAttrsIndex1 cover both entries of
        // twentySixthAttrs.
        twentySixthAttrsIndex0 = 0;
        twentySixthAttrsIndex1 = 1;
        // twentySeventhAttrs has 27 entries, and its constants skip 0, 3, 4, 7 to 9, 14, 15, 22
        // and 25. twentySeventhAttrsIndex26 is the last, 2130904219.
        twentySeventhAttrsIndex1 = 1;
        twentySeventhAttrsIndex2 = 2;
        twentySeventhAttrsIndex5 = 5;
        twentySeventhAttrsIndex6 = 6;
        twentySeventhAttrsIndex10 = 10;
        twentySeventhAttrsIndex11 = 11;
        twentySeventhAttrsIndex12 = 12;
        twentySeventhAttrsIndex13 = 13;
        twentySeventhAttrsIndex16 = 16;
        twentySeventhAttrsIndex17 = 17;
        twentySeventhAttrsIndex18 = 18;
        twentySeventhAttrsIndex19 = 19;
        twentySeventhAttrsIndex20 = 20;
        twentySeventhAttrsIndex21 = 21;
        twentySeventhAttrsIndex23 = 23;
        twentySeventhAttrsIndex24 = 24;
        twentySeventhAttrsIndex26 = 26;
        // twentyEighthAttrsIndex0 to twentyEighthAttrsIndex4 cover all five entries. Index 4 reads
        // 2130903895, which is also in firstAttrs and thirtyFirstAttrs at other positions.
        twentyEighthAttrsIndex0 = 0;
        twentyEighthAttrsIndex1 = 1;
        twentyEighthAttrsIndex2 = 2;
        twentyEighthAttrsIndex3 = 3;
        twentyEighthAttrsIndex4 = 4;
        // thirtiethAttrs has 16 entries. Its constants cover 0 to 3 and 10 to 15, so positions 4
        // to 9 have no names.
        thirtiethAttrsIndex0 = 0;
        thirtiethAttrsIndex1 = 1;
        thirtiethAttrsIndex2 = 2;
        thirtiethAttrsIndex3 = 3;
        // thirtiethAttrsIndex10 and 11 read 16843692 and 16844165. Indices 12 to 15 read
        // 2130903514, 2130903523, 2130904068 and 2130904123, the ids that twelfthAttrs holds at
        // positions 16, 17, 20 and 21.
        thirtiethAttrsIndex10 = 10;
        thirtiethAttrsIndex11 = 11;
        thirtiethAttrsIndex12 = 12;
        thirtiethAttrsIndex13 = 13;
        thirtiethAttrsIndex14 = 14;
        thirtiethAttrsIndex15 = 15;
        // thirtyFirstAttrs has 30 entries, and every position except 1 has a constant.
        // thirtyFirstAttrsIndex0 reads 16842927, the same id at position 0 of eighteenthAttrs.
        thirtyFirstAttrsIndex0 = 0;
        thirtyFirstAttrsIndex2 = 2;
        thirtyFirstAttrsIndex3 = 3;
        thirtyFirstAttrsIndex4 = 4;
        // thirtyFirstAttrsIndex5 to thirtyFirstAttrsIndex10 read 2130903323 through 2130903328.
        // firstAttrs holds the same six ids two positions earlier, at 3 to 8.
        thirtyFirstAttrsIndex5 = 5;
        thirtyFirstAttrsIndex6 = 6;
        thirtyFirstAttrsIndex7 = 7;
        thirtyFirstAttrsIndex8 = 8;
        thirtyFirstAttrsIndex9 = 9;
        thirtyFirstAttrsIndex10 = 10;
        thirtyFirstAttrsIndex11 = 11;
        thirtyFirstAttrsIndex12 = 12;
        thirtyFirstAttrsIndex13 = 13;
        thirtyFirstAttrsIndex14 = 14;
        thirtyFirstAttrsIndex15 = 15;
        thirtyFirstAttrsIndex16 = 16;
        thirtyFirstAttrsIndex17 = 17;
        thirtyFirstAttrsIndex18 = 18;
        thirtyFirstAttrsIndex19 = 19;
        thirtyFirstAttrsIndex20 = 20;
        thirtyFirstAttrsIndex21 = 21;
        thirtyFirstAttrsIndex22 = 22;
        thirtyFirstAttrsIndex23 = 23;
        thirtyFirstAttrsIndex24 = 24;
        thirtyFirstAttrsIndex25 = 25;
        thirtyFirstAttrsIndex26 = 26;
        thirtyFirstAttrsIndex27 = 27;
        thirtyFirstAttrsIndex28 = 28;
        thirtyFirstAttrsIndex29 = 29;
        // thirtySecondAttrs has five entries, and only positions 0 and 4 are named; they read
        // 16842752 and 2130904133.
        thirtySecondAttrsIndex0 = 0;
        thirtySecondAttrsIndex4 = 4;
        // thirtyThirdAttrsIndex0 to thirtyThirdAttrsIndex2 cover its three entries: 16842964,
        // 2130903117 and 2130903118.
        thirtyThirdAttrsIndex0 = 0;
        thirtyThirdAttrsIndex1 = 1;
        thirtyThirdAttrsIndex2 = 2;
        // thirtyFirstAttrsIndex29 ends the run with 2130904168, the final slot of the 30-entry
        // array.
        thirtyFourthAttrsIndex0 = 0;
        // thirtyFourthAttrsIndex1 reads 16842994, the same id that seventhAttrsIndex0 selects from
        // seventhAttrs.
        thirtyFourthAttrsIndex1 = 1;
        thirtyFourthAttrsIndex2 = 2;
    }

    /**
     * These are set in the static block rather than where they are declared, so they are not
     * constant variables. None of them can serve as a switch case label, and other classes read
     * them at run time instead of inlining them.
     */
    public final static int firstAttrsIndex0;
    public final static int firstAttrsIndex1;
    public final static int firstAttrsIndex2;
    public final static int firstAttrsIndex3;
    public final static int firstAttrsIndex7;
    public final static int firstAttrsIndex9;
    public final static int firstAttrsIndex10;
    public final static int firstAttrsIndex12;
    public final static int firstAttrsIndex13;
    public final static int firstAttrsIndex14;
    public final static int firstAttrsIndex15;
    public final static int firstAttrsIndex17;
    public final static int firstAttrsIndex20;
    public final static int firstAttrsIndex22;
    public final static int firstAttrsIndex25;
    public final static int firstAttrsIndex26;
    public final static int firstAttrsIndex27;
    public final static int firstAttrsIndex28;
    public final static int secondAttrsIndex0;
    public final static int thirdAttrsIndex0;
    public final static int fifthAttrsIndex0;
    public final static int fifthAttrsIndex2;
    public final static int fifthAttrsIndex3;
    public final static int fifthAttrsIndex4;
    public final static int fifthAttrsIndex5;
    public final static int seventhAttrsIndex0;
    public final static int seventhAttrsIndex1;
    public final static int seventhAttrsIndex2;
    public final static int seventhAttrsIndex3;
    public final static int seventhAttrsIndex4;
    public final static int seventhAttrsIndex5;
    public final static int seventhAttrsIndex6;
    public final static int seventhAttrsIndex7;
    public final static int ninthAttrsIndex1;
    public final static int ninthAttrsIndex2;
    public final static int ninthAttrsIndex3;
    public final static int tenthAttrsIndex0;
    public final static int tenthAttrsIndex1;
    public final static int tenthAttrsIndex2;
    public final static int tenthAttrsIndex3;
    public final static int eleventhAttrsIndex0;
    public final static int eleventhAttrsIndex1;
    public final static int eleventhAttrsIndex2;
    public final static int eleventhAttrsIndex3;
    public final static int eleventhAttrsIndex4;
    public final static int eleventhAttrsIndex5;
    public final static int eleventhAttrsIndex6;
    public final static int twelfthAttrsIndex1;
    public final static int twelfthAttrsIndex2;
    public final static int twelfthAttrsIndex3;
    public final static int twelfthAttrsIndex4;
    public final static int twelfthAttrsIndex5;
    public final static int twelfthAttrsIndex6;
    public final static int twelfthAttrsIndex7;
    public final static int twelfthAttrsIndex8;
    public final static int twelfthAttrsIndex9;
    public final static int twelfthAttrsIndex10;
    public final static int twelfthAttrsIndex11;
    public final static int twelfthAttrsIndex12;
    public final static int twelfthAttrsIndex13;
    public final static int twelfthAttrsIndex14;
    public final static int twelfthAttrsIndex15;
    public final static int twelfthAttrsIndex18;
    public final static int twelfthAttrsIndex19;
    public final static int thirteenthAttrsIndex0;
    public final static int thirteenthAttrsIndex1;
    public final static int thirteenthAttrsIndex86;
    public final static int thirteenthAttrsIndex116;
    public final static int thirteenthAttrsIndex117;
    public final static int thirteenthAttrsIndex118;
    public final static int thirteenthAttrsIndex119;
    public final static int thirteenthAttrsIndex120;
    public final static int thirteenthAttrsIndex121;
    public final static int thirteenthAttrsIndex122;
    public final static int thirteenthAttrsIndex123;
    public final static int thirteenthAttrsIndex124;
    public final static int thirteenthAttrsIndex125;
    public final static int thirteenthAttrsIndex126;
    public final static int fourteenthAttrsIndex0;
    public final static int fifteenthAttrsIndex0;
    public final static int fifteenthAttrsIndex1;
    public final static int fifteenthAttrsIndex2;
    public final static int fifteenthAttrsIndex3;
    public final static int sixteenthAttrsIndex0;
    public final static int sixteenthAttrsIndex1;
    public final static int sixteenthAttrsIndex2;
    public final static int sixteenthAttrsIndex3;
    public final static int eighteenthAttrsIndex0;
    public final static int eighteenthAttrsIndex1;
    public final static int eighteenthAttrsIndex2;
    public final static int eighteenthAttrsIndex3;
    public final static int eighteenthAttrsIndex4;
    public final static int eighteenthAttrsIndex5;
    public final static int eighteenthAttrsIndex6;
    public final static int eighteenthAttrsIndex7;
    public final static int eighteenthAttrsIndex8;
    public final static int twentiethAttrsIndex0;
    public final static int twentiethAttrsIndex1;
    public final static int twentyFirstAttrsIndex0;
    public final static int twentyFirstAttrsIndex1;
    public final static int twentyFirstAttrsIndex2;
    public final static int twentyFirstAttrsIndex3;
    public final static int twentyFirstAttrsIndex4;
    public final static int twentyFirstAttrsIndex5;
    public final static int twentySecondAttrsIndex0;
    public final static int twentySecondAttrsIndex1;
    public final static int twentySecondAttrsIndex2;
    public final static int twentySecondAttrsIndex3;
    public final static int twentySecondAttrsIndex4;
    public final static int twentySecondAttrsIndex5;
    public final static int twentySecondAttrsIndex6;
    public final static int twentySecondAttrsIndex7;
    public final static int twentySecondAttrsIndex8;
    public final static int twentySecondAttrsIndex9;
    public final static int twentySecondAttrsIndex10;
    public final static int twentySecondAttrsIndex11;
    public final static int twentySecondAttrsIndex12;
    public final static int twentySecondAttrsIndex13;
    public final static int twentySecondAttrsIndex14;
    public final static int twentySecondAttrsIndex15;
    public final static int twentySecondAttrsIndex16;
    public final static int twentySecondAttrsIndex17;
    public final static int twentySecondAttrsIndex18;
    public final static int twentySecondAttrsIndex19;
    public final static int twentySecondAttrsIndex20;
    public final static int twentySecondAttrsIndex21;
    public final static int twentySecondAttrsIndex22;
    public final static int twentyThirdAttrsIndex1;
    public final static int twentyThirdAttrsIndex5;
    public final static int twentyThirdAttrsIndex7;
    public final static int twentyThirdAttrsIndex8;
    public final static int twentyFourthAttrsIndex0;
    public final static int twentyFourthAttrsIndex2;
    public final static int twentySixthAttrsIndex0;
    public final static int twentySixthAttrsIndex1;
    public final static int twentySeventhAttrsIndex1;
    public final static int twentySeventhAttrsIndex2;
    public final static int twentySeventhAttrsIndex5;
    public final static int twentySeventhAttrsIndex6;
    public final static int twentySeventhAttrsIndex10;
    public final static int twentySeventhAttrsIndex11;
    public final static int twentySeventhAttrsIndex12;
    public final static int twentySeventhAttrsIndex13;
    public final static int twentySeventhAttrsIndex16;
    public final static int twentySeventhAttrsIndex17;
    public final static int twentySeventhAttrsIndex18;
    public final static int twentySeventhAttrsIndex19;
    public final static int twentySeventhAttrsIndex20;
    public final static int twentySeventhAttrsIndex21;
    public final static int twentySeventhAttrsIndex23;
    public final static int twentySeventhAttrsIndex24;
    public final static int twentySeventhAttrsIndex26;
    public final static int twentyEighthAttrsIndex0;
    public final static int twentyEighthAttrsIndex1;
    public final static int twentyEighthAttrsIndex2;
    public final static int twentyEighthAttrsIndex3;
    public final static int twentyEighthAttrsIndex4;
    public final static int thirtiethAttrsIndex0;
    public final static int thirtiethAttrsIndex1;
    public final static int thirtiethAttrsIndex2;
    public final static int thirtiethAttrsIndex3;
    public final static int thirtiethAttrsIndex10;
    public final static int thirtiethAttrsIndex11;
    public final static int thirtiethAttrsIndex12;
    public final static int thirtiethAttrsIndex13;
    public final static int thirtiethAttrsIndex14;
    public final static int thirtiethAttrsIndex15;
    public final static int thirtyFirstAttrsIndex0;
    public final static int thirtyFirstAttrsIndex2;
    public final static int thirtyFirstAttrsIndex3;
    public final static int thirtyFirstAttrsIndex4;
    public final static int thirtyFirstAttrsIndex5;
    public final static int thirtyFirstAttrsIndex6;
    public final static int thirtyFirstAttrsIndex7;
    public final static int thirtyFirstAttrsIndex8;
    public final static int thirtyFirstAttrsIndex9;
    public final static int thirtyFirstAttrsIndex10;
    public final static int thirtyFirstAttrsIndex11;
    public final static int thirtyFirstAttrsIndex12;
    public final static int thirtyFirstAttrsIndex13;
    public final static int thirtyFirstAttrsIndex14;
    public final static int thirtyFirstAttrsIndex15;
    public final static int thirtyFirstAttrsIndex16;
    public final static int thirtyFirstAttrsIndex17;
    public final static int thirtyFirstAttrsIndex18;
    public final static int thirtyFirstAttrsIndex19;
    public final static int thirtyFirstAttrsIndex20;
    public final static int thirtyFirstAttrsIndex21;
    public final static int thirtyFirstAttrsIndex22;
    public final static int thirtyFirstAttrsIndex23;
    public final static int thirtyFirstAttrsIndex24;
    public final static int thirtyFirstAttrsIndex25;
    public final static int thirtyFirstAttrsIndex26;
    public final static int thirtyFirstAttrsIndex27;
    public final static int thirtyFirstAttrsIndex28;
    public final static int thirtyFirstAttrsIndex29;
    public final static int thirtySecondAttrsIndex0;
    public final static int thirtySecondAttrsIndex4;
    public final static int thirtyThirdAttrsIndex0;
    public final static int thirtyThirdAttrsIndex1;
    public final static int thirtyThirdAttrsIndex2;
    public final static int thirtyFourthAttrsIndex0;
    public final static int thirtyFourthAttrsIndex1;
    public final static int thirtyFourthAttrsIndex2;

    /**
     * Every non-empty array below lists its ids in ascending order, and each position constant
     * above is correct only for that exact order. firstAttrs holds 29 ids, so its valid positions
     * run from 0 to 28.
     */
    public final static int[] firstAttrs = {
            2130903108, 2130903115, 2130903116, 2130903323, 2130903324, 2130903325, 2130903326, 2130903327,
            2130903328, 2130903367, 2130903386, 2130903387, 2130903418, 2130903536, 2130903544, 2130903550,
            2130903551, 2130903555, 2130903574, 2130903596, 2130903719, 2130903847, 2130903895, 2130903902,
            2130903903, 2130904022, 2130904026, 2130904156, 2130904170
    };
    /**
     * Single-id arrays such as secondAttrs accept only position 0. The id in secondAttrs,
     * 16842931, is also position 0 of nineteenthAttrs.
     */
    public final static int[] secondAttrs = {
            16842931
    };
    public final static int[] thirdAttrs = {
            16843071
    };
    /**
     * fourthAttrs has no entries, so indexing it at any position throws
     * ArrayIndexOutOfBoundsException.
     */
    public final static int[] fourthAttrs = {
    };
    /**
     * fifthAttrs shares five of its six ids with firstAttrs, but none of them at the same
     * position.
     */
    public final static int[] fifthAttrs = {
            2130903108, 2130903115, 2130903257, 2130903536, 2130904026, 2130904170
    };
    public final static int[] sixthAttrs = {
            2130903445, 2130903580
    };
    public final static int[] seventhAttrs = {
            16842994, 2130903172, 2130903175, 2130903708, 2130903709, 2130903843, 2130903966, 2130903974
    };
    public final static int[] eighthAttrs = {
    };
    public final static int[] ninthAttrs = {
            16843033, 2130903992, 2130904153, 2130904154
    };
    public final static int[] tenthAttrs = {
            16843074, 2130904149, 2130904150, 2130904151
    };
    public final static int[] eleventhAttrs = {
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };
    /**
     * twelfthAttrs holds 22 ids across rows of eight, eight and six, giving positions 0 to 21.
     */
    public final static int[] twelfthAttrs = {
            16842804, 2130903102, 2130903103, 2130903104, 2130903105, 2130903106, 2130903399, 2130903400,
            2130903401, 2130903402, 2130903404, 2130903405, 2130903406, 2130903407, 2130903422, 2130903478,
            2130903514, 2130903523, 2130903622, 2130903701, 2130904068, 2130904123
    };
    /**
     * thirteenthAttrs is the longest array: 127 ids, eight per row with seven in the last row,
     * which is how position 126 lands on 2130904236.
     */
    public final static int[] thirteenthAttrs = {
            16842839, 16842926, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047,
            2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903053, 2130903054, 2130903056,
            2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064,
            2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072,
            2130903073, 2130903074, 2130903078, 2130903080, 2130903081, 2130903082, 2130903083, 2130903100,
            2130903145, 2130903164, 2130903165, 2130903166, 2130903167, 2130903168, 2130903177, 2130903178,
            2130903204, 2130903215, 2130903270, 2130903271, 2130903272, 2130903274, 2130903275, 2130903276,
            2130903277, 2130903296, 2130903298, 2130903309, 2130903338, 2130903383, 2130903384, 2130903385,
            2130903389, 2130903394, 2130903411, 2130903412, 2130903415, 2130903416, 2130903417, 2130903550,
            2130903568, 2130903704, 2130903705, 2130903706, 2130903707, 2130903710, 2130903711, 2130903712,
            2130903713, 2130903714, 2130903715, 2130903716, 2130903717, 2130903718, 2130903872, 2130903873,
            2130903874, 2130903894, 2130903896, 2130903910, 2130903912, 2130903913, 2130903914, 2130903939,
            2130903940, 2130903941, 2130903942, 2130903984, 2130903985, 2130904033, 2130904091, 2130904093,
            2130904094, 2130904095, 2130904097, 2130904098, 2130904099, 2130904100, 2130904111, 2130904112,
            2130904173, 2130904174, 2130904176, 2130904177, 2130904213, 2130904227, 2130904228, 2130904229,
            2130904230, 2130904231, 2130904232, 2130904233, 2130904234, 2130904235, 2130904236
    };
    public final static int[] fourteenthAttrs = {
            2130903084
    };
    public final static int[] fifteenthAttrs = {
            16843016, 2130903201, 2130903202, 2130903203
    };
    public final static int[] sixteenthAttrs = {
            16843015, 2130903169, 2130903179, 2130903180
    };
    public final static int[] seventeenthAttrs = {
            2130903096, 2130903097, 2130903125, 2130903269, 2130903403, 2130903529, 2130903983, 2130904134
    };
    public final static int[] eighteenthAttrs = {
            16842927, 16842948, 16843046, 16843047, 16843048, 2130903387, 2130903392, 2130903781, 2130903962
    };
    public final static int[] nineteenthAttrs = {
            16842931, 16842996, 16842997, 16843137
    };
    public final static int[] twentiethAttrs = {
            16843436, 16843437
    };
    public final static int[] twentyFirstAttrs = {
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };
    /**
     * twentySecondAttrs holds 23 ids in rows of nine, nine and five. Its position 0 reads
     * 16842754.
     */
    public final static int[] twentySecondAttrs = {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130903055, 2130903075, 2130903077, 2130903086, 2130903322,
            2130903561, 2130903562, 2130903854, 2130903960, 2130904179
    };
    public final static int[] twentyThirdAttrs = {
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903900, 2130904016
    };
    public final static int[] twentyFourthAttrs = {
            16843126, 16843465, 2130903862
    };
    public final static int[] twentyFifthAttrs = {
            2130904002
    };
    public final static int[] twentySixthAttrs = {
            2130903864, 2130903870
    };
    /**
     * twentySeventhAttrs holds 27 ids, positions 0 to 26, in rows of nine, eight, eight and two.
     */
    public final static int[] twentySeventhAttrs = {
            16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130903089, 2130903090,
            2130903101, 2130903250, 2130903312, 2130903377, 2130903531, 2130903535, 2130903543, 2130903563,
            2130903624, 2130903907, 2130903908, 2130903936, 2130903937, 2130903938, 2130904021, 2130904030,
            2130904208, 2130904219
    };
    public final static int[] twentyEighthAttrs = {
            16842930, 16843126, 16843131, 16843362, 2130903895
    };
    /**
     * twentyNinthAttrs holds 14 ids. Its position 2, 16843074, is also position 0 of tenthAttrs.
     */
    public final static int[] twentyNinthAttrs = {
            16843044, 16843045, 16843074, 2130903965, 2130903986, 2130904031, 2130904032, 2130904034,
            2130904143, 2130904144, 2130904145, 2130904184, 2130904194, 2130904195
    };
    /**
     * thirtiethAttrs holds 16 ids in rows of nine and seven.
     */
    public final static int[] thirtiethAttrs = {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130903514, 2130903523, 2130904068, 2130904123
    };
    /**
     * thirtyFirstAttrs holds 30 ids. Ten of them also appear in firstAttrs, each at a different
     * position, so the two index sets are not interchangeable.
     */
    public final static int[] thirtyFirstAttrs = {
            16842927, 16843072, 2130903170, 2130903258, 2130903259, 2130903323, 2130903324, 2130903325,
            2130903326, 2130903327, 2130903328, 2130903719, 2130903721, 2130903774, 2130903782, 2130903844,
            2130903845, 2130903895, 2130904022, 2130904024, 2130904025, 2130904156, 2130904160, 2130904161,
            2130904162, 2130904163, 2130904164, 2130904165, 2130904167, 2130904168
    };
    public final static int[] thirtySecondAttrs = {
            16842752, 16842970, 2130903866, 2130903869, 2130904133
    };
    public final static int[] thirtyThirdAttrs = {
            16842964, 2130903117, 2130903118
    };
    /**
     * thirtyFourthAttrs shares 16842960 with twentyFirstAttrs and 16842994 with seventhAttrs, at
     * different positions in each.
     */
    public final static int[] thirtyFourthAttrs = {
            16842960, 16842994, 16842995
    };
}
