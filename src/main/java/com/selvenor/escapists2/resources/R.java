package com.selvenor.escapists2.resources;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int app_banner = 0x7f030000;
        public static final int app_icon_round = 0x7f030002;
        public static final int gc_overlay_spinner = 0x7f030024;
        public static final int ic_launcher_background = 0x7f03004b;
        public static final int ic_launcher_foreground = 0x7f03004c;
        public static final int rounded_corners = 0x7f03004d;
        public static final int spinner_1 = 0x7f03004f;
        public static final int spinner_10 = 0x7f030050;
        public static final int spinner_11 = 0x7f030051;
        public static final int spinner_12 = 0x7f030052;
        public static final int spinner_2 = 0x7f030053;
        public static final int spinner_3 = 0x7f030054;
        public static final int spinner_4 = 0x7f030055;
        public static final int spinner_5 = 0x7f030056;
        public static final int spinner_6 = 0x7f030057;
        public static final int spinner_7 = 0x7f030058;
        public static final int spinner_8 = 0x7f030059;
        public static final int spinner_9 = 0x7f03005a;

        private drawable() {
        }
    }

    public static final class id {
        public static final int modal_overlay_container = 0x7f04003b;

        private id() {
        }
    }

    public static final class layout {
        public static final int modal_overlay_container = 0x7f050018;

        private layout() {
        }
    }

    public static final class raw {
        public static final int amazon_gc_prototype = 0x7f060000;

        private raw() {
        }
    }

    public static final class style {
        public static final int GCAlert = 0x7f080005;
        public static final int GCOverlay = 0x7f080006;

        private style() {
        }
    }
}
