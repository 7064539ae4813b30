package com.melleto.poslinklib.util;

public class PrintDataFormatter {
    private StringBuilder buffer = new StringBuilder();

    public PrintDataFormatter() {}
    public PrintDataFormatter(String initialText) {
        buffer.append(initialText);
    }

    public void set(String newText) {
        clear();
        buffer.append(newText);
    }

    public PrintDataFormatter addLeftAlign() { buffer.append("\\L"); return this; }
    public PrintDataFormatter addCenterAlign() { buffer.append("\\C"); return this; }
    public PrintDataFormatter addRightAlign() { buffer.append("\\R"); return this; }

    public PrintDataFormatter addContent(String content) {
        buffer.append(content);
        return this;
    }

    public PrintDataFormatter line(char ch, int count) {
        buffer.append(String.valueOf(ch).repeat(count));
        buffer.append("\n");
        return this;
    }

    public PrintDataFormatter newLine() {
        buffer.append("\n");
        return this;
    }

    public PrintDataFormatter padLeft(String text, int lineWidth, char padChar) {
        int padLen = Math.max(0, lineWidth - text.length());
        String padding = String.valueOf(padChar).repeat(padLen);
        buffer.append(text).append(padding);
        return this;
    }

    public String padRight(String text, int lineWidth) {
        return String.format("%-" + lineWidth + "s", text);
    }

    public PrintDataFormatter addDate() { buffer.append("\\$Date"); return this; }
    public PrintDataFormatter addTime() { buffer.append("\\$Time"); return this; }

    public PrintDataFormatter addSmallFont() {
        buffer.append("\\1");
        return this;
    }
    public PrintDataFormatter addNormalFont() {
        buffer.append("\\2");
        return this;
    }
    public PrintDataFormatter addBigFont() {
        buffer.append("\\3");
        return this;
    }

    public PrintDataFormatter addHeader() { buffer.append("\\$Header"); return this; }

    public PrintDataFormatter boldFont(String content) {
        buffer.append("\u001B\u0045\u0001")
                .append(content)
                .append("\u001B\u0045\u0000");
        return this;
    }

    public PrintDataFormatter addTrailer() {
        buffer.append("\\$Trailer");
        return this;
    }
    public PrintDataFormatter addSN() {
        buffer.append("\\$SN#");
        return this;
    }
    public PrintDataFormatter addInvert() {
        buffer.append("\\I");
        return this;
    }
    public PrintDataFormatter addDisclaimer() {
        buffer.append("\\$Disclaimer");
        return this;
    }

    public PrintDataFormatter addBarcode(int x, int y, String data) {
        buffer.append("\\$BARD");
        buffer
                .append(",").append(x)
                .append(",").append(y)
                .append(",").append(data.length())
                .append(",").append(data);
        return this;
    }

    public void clear() {
        buffer.delete(0, buffer.length());
    }

    public String build() {
        return buffer.toString();
    }
}
