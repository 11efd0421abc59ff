/*
 * Maps resource names to integer IDs, grouped by kind in nested classes: drawables, view IDs, the
 * layout, strings and one dimension. Code looks up a resource by name, for example
 * R.string.piechart, instead of by number. Every value is a compile-time constant, so a changed
 * value only reaches classes rebuilt against it.
 */
package cn.garnobex.androidcharts;

public final class R {
    /**
     * Besides the colors, this group also holds ic_launcher, so not every drawable ID names a
     * color. The IDs are distinct within the group but are not declared in numeric order: blue's
     * value comes before black's.
     */
    public static final class drawable {
        // Color used in AndroidCharts
        public static final int black = 0x7f020384;
        public static final int blue = 0x7f020383;
        public static final int darkgray = 0x7f020390;
        public static final int gray = 0x7f020381;
        public static final int grassgreen = 0x7f02038e;
        /**
         * The only non-color entry in the group, with a value far below the color range.
         */
        public static final int ic_launcher = 0x7f02018b;
        public static final int lightblue = 0x7f02038b;
        public static final int lightgray = 0x7f02038f;
        public static final int lightgreen = 0x7f02038d;
        public static final int lightyellow = 0x7f02038a;
        public static final int oceanblue = 0x7f02038c;
        public static final int white = 0x7f020382;
        public static final int pink = 0x7f020385;
        public static final int red = 0x7f020386;
        public static final int orange = 0x7f020387;
        public static final int yellow = 0x7f020388;
        public static final int green = 0x7f020389;
    }

    /**
     * View IDs, one per chart. The names repeat those in the string group, but each group is its
     * own class with its own values, so R.id.linechart and R.string.linechart are different
     * numbers and swapping them looks up the wrong resource.
     */
    public static final class id {
        /**
         * Values run consecutively from gridchart to spiderwebchart in declaration order.
         */
        public static final int gridchart = 0x7f0a02b5;
        public static final int linechart = 0x7f0a02b6;
        public static final int sliplinechart = 0x7f0a02b7;
        public static final int slipareachart = 0x7f0a02b8;
        public static final int slipbandchart = 0x7f0a02b9;
        public static final int stickchart = 0x7f0a02ba;
        public static final int slipstickchart = 0x7f0a02bb;
        public static final int coloredslipstickchart = 0x7f0a02bc;
        public static final int mastickchart = 0x7f0a02bd;
        public static final int maslipstickchart = 0x7f0a02be;
        public static final int minusstickchart = 0x7f0a02bf;
        public static final int slipminusstickchart = 0x7f0a02c0;
        public static final int candlestickchart = 0x7f0a02c1;
        public static final int slipcandlestickchart = 0x7f0a02c2;
        public static final int macandlestickchart = 0x7f0a02c3;
        public static final int maslipcandlestickchart = 0x7f0a02c4;
        public static final int bollmaslipcandlestickchart = 0x7f0a02c5;
        public static final int macdchart = 0x7f0a02c6;
        public static final int piechart = 0x7f0a02c7;
        public static final int spiderwebchart = 0x7f0a02c8;
    }

    /**
     * Only one layout, main, is declared.
     */
    public static final class layout {
        public static final int main = 0x7f03008c;
    }

    /**
     * Chart labels plus five numbered titles each for the pie and spider-web charts. Values rise
     * by one per entry from app_name to spiderwebchart_title5.
     */
    public static final class string {
        public static final int app_name = 0x7f060000;
        public static final int gridchart = 0x7f060001;
        public static final int linechart = 0x7f060002;
        public static final int sliplinechart = 0x7f060003;
        public static final int slipareachart = 0x7f060004;
        public static final int slipbandchart = 0x7f060005;
        public static final int stickchart = 0x7f060006;
        public static final int slipstickchart = 0x7f060007;
        public static final int coloredslipstickchart = 0x7f060008;
        public static final int mastickchart = 0x7f060009;
        public static final int maslipstickchart = 0x7f06000a;
        public static final int minusstickchart = 0x7f06000b;
        public static final int slipminusstickchart = 0x7f06000c;
        public static final int candlestickchart = 0x7f06000d;
        public static final int slipcandlestickchart = 0x7f06000e;
        public static final int macandlestickchart = 0x7f06000f;
        public static final int maslipcandlestickchart = 0x7f060010;
        public static final int bollmaslipcandlestickchart = 0x7f060011;
        public static final int macdchart = 0x7f060012;
        public static final int piechart = 0x7f060013;
        /**
         * The pie titles 1 to 5 sit at adjacent values, from 0x7f060014 to 0x7f060018, just after
         * piechart.
         */
        public static final int piechart_title1 = 0x7f060014;
        public static final int piechart_title2 = 0x7f060015;
        public static final int piechart_title3 = 0x7f060016;
        public static final int piechart_title4 = 0x7f060017;
        public static final int piechart_title5 = 0x7f060018;
        public static final int spiderwebchart = 0x7f060019;
        /**
         * Same pattern as the pie titles: five adjacent values that directly follow
         * spiderwebchart.
         */
        public static final int spiderwebchart_title1 = 0x7f06001a;
        public static final int spiderwebchart_title2 = 0x7f06001b;
        public static final int spiderwebchart_title3 = 0x7f06001c;
        public static final int spiderwebchart_title4 = 0x7f06001d;
        public static final int spiderwebchart_title5 = 0x7f06001e;
    }

    /**
     * Holds one dimension ID. The constant names the size resource and is not itself a size, so it
     * must be resolved before any use as a measurement.
     */
    public static final class dimen {
        // 默认字体大小
        public static final int font_size_axis_values = 0x7f050000;
    }
}
