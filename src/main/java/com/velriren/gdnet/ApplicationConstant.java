/*
 * Holds fixed app-wide lookup values: lists of cinema and user IDs, a list of email addresses, and
 * an enum of cinema short names with numeric codes.
 */
package com.velriren.gdnet;

public class ApplicationConstant {
    public static String[] cinemaIds = { "142522","142498","142516"};
    public static String[] userIds = { "90000001", "90000002", "90000003"};

    public static final String[] emailAddresses = {
            "user01@mail.example",
            "user02@mail.example",
            "user03@mail.example",
            "user04@mail.example",
            "user05@mail.example",
            "user06@mail.example",
            "user07@mail.example",
            "user08@mail.example",
            "user09@mail.example",
            "user10@mail.example",
            "user11@mail.example",
            "user12@mail.example",
    };

    /**
     * Each constant's code runs from 1 to 8 in declaration order, one above its ordinal(); for
     * example EB has code 1 but ordinal 0.
     */
    public enum CinemaShortName{
        EB(1),
        TM(2),
        MS(3),
        IS(4),
        TW(5),
        MO(6),
        LH(7),
        TS(8);
        private final int code;
        private CinemaShortName(int theCode) {
            this.code = theCode;
        }

        public int getCode() {
            return this.code;
        }
    }
}
