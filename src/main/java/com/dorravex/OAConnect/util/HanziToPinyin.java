package com.dorravex.OAConnect.util;

import java.util.ArrayList;

/**
 * Splits a text into tokens: runs of Latin text (LATIN), single Chinese characters with their
 * pinyin (PINYIN) and anything else (UNKNOWN).
 */
public class HanziToPinyin {

    private static final HanziToPinyin INSTANCE = new HanziToPinyin();

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;

        public int type;
        public String source;
        public String target;

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    public static HanziToPinyin getInstance() {
        return INSTANCE;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (input == null) {
            return tokens;
        }
        StringBuilder run = new StringBuilder();
        int runType = Token.LATIN;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c == ' ') {
                flush(tokens, run, runType);
                continue;
            }
            if (c >= 0x4e00 && c <= 0x9fa5) {
                flush(tokens, run, runType);
                tokens.add(new Token(Token.PINYIN, String.valueOf(c), HanYuPinYinUtility.charToPinyin(c).toUpperCase()));
                continue;
            }
            int type = c < 0x250 ? Token.LATIN : Token.UNKNOWN;
            if (run.length() > 0 && type != runType) {
                flush(tokens, run, runType);
            }
            runType = type;
            run.append(c);
        }
        flush(tokens, run, runType);
        return tokens;
    }

    private static void flush(ArrayList<Token> tokens, StringBuilder run, int type) {
        if (run.length() > 0) {
            tokens.add(new Token(type, run.toString(), run.toString()));
            run.setLength(0);
        }
    }
}
