package com.solrotix.auth.policy;

public final class R {
  private R() {}

  public static final class dimen {
    public static int policy_view_line_spacing = 2131166330;

    public static int policy_view_text_size = 2131166331;

    private dimen() {}
  }

  public static final class id {
    public static int container = 2131427705;

    public static int policy_text = 2131428310;

    private id() {}
  }

  public static final class layout {
    public static int activity_policy = 2131623976;

    public static int layout_policy_view = 2131624102;

    private layout() {}
  }
}
