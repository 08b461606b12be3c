/*
 * Lays out one TableRow as fixed-width text lines and returns their bytes. Widths are counted in
 * units: characters listed in ONE_LENGTH_CHAR take one unit and any other character takes two,
 * multiplied by the column's widthScale. The paper width is split among columns by weight, and
 * each column is wrapped into ColumnLines padded to its width. Shorter columns get blank lines on
 * top so every column has as many lines as the tallest. The cells are then emitted row by row,
 * left to right, followed by one line feed.
 */
package com.syvotro.android.printer.parser;

import com.syvotro.android.printer.command.AlignType;
import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.command.LineFeed;
import com.syvotro.android.printer.command.TableColumn;
import com.syvotro.android.printer.command.TableRow;
import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.paper.Paper;
import com.syvotro.android.printer.paper.Paper58;
import com.syvotro.android.printer.paper.Paper80;
import com.syvotro.android.printer.uitil.JoinArrayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析表格一行
 */

public class TableRowParser implements CommandParser<TableRow> {

    private static final String ONE_LENGTH_CHAR = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz-=+_,.<>;':\"[]{}\\|!@#$%^&*() 1234567890";

    @Override
    public byte[] parseCommand(TableRow command, PrinterConfig printerConfig) {
        JoinArrayUtil joinArrayUtil = new JoinArrayUtil();

        Paper paper;
        switch (printerConfig.getPaperSize()){
            case 58:
                paper = new Paper58();
                break;
            case 80:
                paper = new Paper80();
                break;
            default:
                paper = new Paper58();
        }
        List<TableColumn> columns = command.getColumns();
        float sumOfWeight = 0;
        for (TableColumn column : columns){
            sumOfWeight += column.weight;
        }
        int offsetColumnWidth = 0;
        int maxHeight = 0;
        List<ColumnLineList> columnListList = new ArrayList<>();
        for (int i = 0; i < columns.size() ; i ++){
            TableColumn column = columns.get(i);
            int columnWidth;
            // The last column takes whatever the truncated shares left, so the widths add up to
            // the paper width; with weights 1,1,1 on a 32-unit paper the widths are 10, 10, then
            // 32-20=12.
            if (i == columns.size() - 1) {
                columnWidth = paper.getWidth() - offsetColumnWidth;
            } else {
                // Float division: if every weight is 0 the share is NaN, which the int cast turns
                // into 0.
                columnWidth = (int)((column.weight / sumOfWeight) * paper.getWidth());
            }
            offsetColumnWidth += columnWidth;

            ColumnLineList columnLineList = parseColumn(column, columnWidth);
            columnLineList.setWidth(columnWidth);
            maxHeight = Math.max(columnLineList.getLineHeight(), maxHeight);
            columnListList.add(columnLineList);
        }

        //高度不足的补上空白行
        for (ColumnLineList columnLineList : columnListList){
            while (columnLineList.getLines().size() < maxHeight){
                // Inserting at index 0 puts the blanks above the content, so short columns line up
                // at the bottom of the row; lineHeight is not updated, and only the list size
                // counts from here on.
                columnLineList.getLines().add(0, makeEmptyColumnLine(columnLineList.getWidth()));
            }
        }

        // With no columns maxHeight stays 0 and only the line feed is produced.
        for (int row = 0; row < maxHeight; row ++){
            for (ColumnLineList columnLineList : columnListList){
                joinArrayUtil.add(columnLineList.getLines().get(row).parseCommand(printerConfig));
            }
        }

        joinArrayUtil.add(new LineFeed(1).parseCommand(printerConfig));

        return joinArrayUtil.join();
    }

    private ColumnLine makeEmptyColumnLine(int width){
        ColumnLine columnLine = new ColumnLine();
        columnLine.setContent(makeSpace(width));
        return columnLine;
    }

    /**
     * 转换一列数据，使其转化为多行
     */
    private ColumnLineList parseColumn(TableColumn column, int columnWidth){
        int lineHeight = 0;
        List<ColumnLine> lines = new ArrayList<>();
        int contentLength = getLength(column.content) * column.widthScale;
        if (contentLength > columnWidth){
            int subPos = 0;
            int tableWidthThreadhold = columnWidth;
            // Estimated line count; 10 units in a 4-unit column gives ceil(2.5)=3.
            int tempLineHeight = (int)Math.ceil(contentLength / ((double)tableWidthThreadhold));
            // A two-unit character is never split, so the estimate can be short: three two-unit
            // characters (6 units) in a 3-unit column estimate 2 lines but need 3, which is why
            // the loop also runs while text remains.
            for (int line = 0 ; line < tempLineHeight || subPos < column.content.length(); line ++){
                //按宽度截取文本
                String subText = substring(column.content, column.widthScale, subPos, columnWidth);
                // Stops once the estimate is reached and nothing more fits, such as a two-unit
                // character in a 1-unit column, where subPos would never advance.
                if (subText.isEmpty() && line >= tempLineHeight) {
                    break;
                }
                ColumnLine columnLine = makeColumnLine(subText, column.widthScale, column.heightScale, column.alignType, column.isBold, columnWidth);
                lineHeight += 1;
                lines.add(columnLine);
                subPos += subText.length();
            }
        }else{
            ColumnLine columnLine = makeColumnLine(column.content, column.widthScale, column.heightScale, column.alignType, column.isBold, columnWidth);
            lineHeight += 1;
            lines.add(columnLine);
        }
        return new ColumnLineList(lineHeight, lines);

    }

    private ColumnLine makeColumnLine(String content, int widthScale, int heightScale, AlignType alignType, boolean isBold, int columnWidth){
        ColumnLine columnLine = new ColumnLine();
        columnLine.setBold(isBold);
        columnLine.setWidthScale(widthScale);
        columnLine.setHeightScale(heightScale);
        int contentLength = getLength(content) * widthScale;
        // The slack is in units, so it is divided by widthScale to get space characters; with
        // width 10 and "AB" at scale 2, the 6 units of slack give 3 spaces for LEFT and 1+1 for
        // CENTER.
        int spaceCount = columnWidth - contentLength;
        switch (alignType){
            case LEFT:
                columnLine.setContent(content + makeSpace(spaceCount / widthScale));
                break;
            case CENTER:
                int headSpaceCount = spaceCount / 2;
                int tailSpaceCount = spaceCount - headSpaceCount;
                columnLine.setContent(makeSpace(headSpaceCount / widthScale) + content + makeSpace(tailSpaceCount / widthScale));
                break;
            case RIGHT:
                columnLine.setContent(makeSpace(spaceCount / widthScale) + content);
                break;
        }
        return columnLine;
    }

    /**
     * Takes characters from startPos while their scaled widths still fit in width; returns an
     * empty string when the first one does not.
     */
    private String substring(String text, int widthScale, int startPos, int width){
        int len = 0;
        int subSrtLength = 0;
        for (int i = startPos; i < text.length(); i ++){
            char ch = text.charAt(i);
            int charLength = getCharLength(ch) * widthScale;
            if (len + charLength > width){
                break;
            }
            len += charLength;
            subSrtLength += 1;
        }
        return text.substring(startPos, startPos + subSrtLength);
    }

    /**
     * A count of zero or below gives an empty string, so negative slack adds no padding.
     */
    private String makeSpace(int count){
        StringBuilder space = new StringBuilder();
        for (int s = 0; s < count; s ++){
            space.append(" ");
        }
        return space.toString();
    }

    /**
     * Unscaled unit width of the text; callers multiply by widthScale.
     */
    private int getLength(String text){
        int pos;
        int len = 0;
        for (pos = 0; pos < text.length(); pos ++){
            char ch = text.charAt(pos);
            int charLength = getCharLength(ch);
            len += charLength;
        }
        return len;
    }

    private int getCharLength(char ch){
        if (ONE_LENGTH_CHAR.indexOf(ch) >= 0) {
            return 1;
        } else {
            return 2;
        }

    }

    /**
     * Cell lines of one column; lineHeight is the line count at construction, and width is set by
     * parseCommand after parsing.
     */
    private static class ColumnLineList{
        private int lineHeight;
        private List<ColumnLine> lines;
        private int width;

        public ColumnLineList(int lineHeight, List<ColumnLine> lines){
            this.lineHeight = lineHeight;
            this.lines = lines;
        }

        public int getLineHeight(){
            return this.lineHeight;
        }

        public List<ColumnLine> getLines(){
            return this.lines;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
