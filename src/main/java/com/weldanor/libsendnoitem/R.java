package com.weldanor.libsendnoitem;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int no_drug_edit_text_background = 2131230900;
        public static final int normy_icon = 2131230903;

        private drawable() {}
    }

    public static final class id {
        public static final int goToAppText = 2131296460;
        public static final int goToOtherAppButton = 2131296461;
        public static final int goToOtherAppLayout = 2131296462;
        public static final int goToSecondOtherAppButton = 2131296463;
        public static final int newDrugButton = 2131296526;
        public static final int newDrugEmail = 2131296527;
        public static final int newDrugName = 2131296528;

        private id() {}
    }

    public static final class layout {
        public static final int add_new_item = 2131492899;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 2131755076;

        private string() {}
    }
}
