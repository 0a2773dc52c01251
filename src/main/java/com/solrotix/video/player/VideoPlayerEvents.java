/*
 * Plain event types: Play, Pause, StartOver, Next and Previous carry no data, while FF and RW each
 * carry one long value.
 */
package com.solrotix.video.player;

public class VideoPlayerEvents {
  public static class Play {
  }

  public static class Pause {
  }

  public static class FF {
    public final long value;

    public FF(long value) {
      this.value = value;
    }
  }

  public static class RW {
    public final long value;

    public RW(long value) {
      this.value = value;
    }
  }

  public static class StartOver {
  }

  public static class Next {
  }

  public static class Previous {
  }
}
