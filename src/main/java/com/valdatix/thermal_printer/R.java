package com.valdatix.thermal_printer;

public final class R {
    private R() { }

    public static final class string {
        private string() { }

        public static int connected_device = 2131623972;

        public static int device_off = 2131623974;

        public static int fail_connect_bt = 2131623976;

        public static int fail_write_data = 2131623977;

        public static int lost_connection_bt = 2131623978;

        public static int not_permissions = 2131623979;

        public static int not_usb_manager = 2131623981;

        public static int user_refuse_perm = 2131623986;
    }
}
