// Stand-in for the Open Measurement SDK (OMID), which no registry serves. Not the real library:
// only the members the player calls.
package com.iab.omid.library.disney.adsession.media;

/** Where an ad plays relative to the content. */
public enum Position {
  PREROLL("preroll"),
  MIDROLL("midroll"),
  POSTROLL("postroll");

  private final String position;

  Position(String position) {
    this.position = position;
  }

  @Override
  public String toString() {
    return position;
  }
}
