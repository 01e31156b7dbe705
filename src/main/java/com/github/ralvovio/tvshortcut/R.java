package com.github.ralvovio.tvshortcut;

public final class R {
    private R() {}

    public static final class color {
        public static final int ic_launcher_background=0x7f050033;
        private color() {}
    }

    public static final class drawable {
        public static final int app_banner=0x7f07004f;
        public static final int ic_launcher_foreground=0x7f070058;
        private drawable() {}
    }

    public static final class mipmap {
        public static final int ic_launcher=0x7f0d0000;
        public static final int ic_launcher_round=0x7f0d0001;
        private mipmap() {}
    }

    public static final class string {
        public static final int app_name=0x7f0e001c;
        private string() {}
    }

    public static final class style {
        public static final int Theme=0x7f0f00f4;
        private style() {}
    }
}
