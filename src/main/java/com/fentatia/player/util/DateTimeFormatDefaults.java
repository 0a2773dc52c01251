/*
 * Holds shared Joda-Time formatters for ISO-style timestamps that carry a numeric UTC offset; each
 * is built once when the class loads and is immutable, so it can be reused for printing and
 * parsing.
 */
package com.fentatia.player.util;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateTimeFormatDefaults {

  private static DateTimeFormatter ISO_DATE;
  private static DateTimeFormatter ISO_LOCAL_DATE;
  private static DateTimeFormatter ISO_OFFSET_DATE;
  private static DateTimeFormatter BASIC_ISO_DATE;
  private static DateTimeFormatter ISO_LOCAL_TIME;
  private static DateTimeFormatter ISO_OFFSET_TIME;
  private static DateTimeFormatter ISO_TIME;
  private static DateTimeFormatter ISO_LOCAL_DATE_TIME;
  private static DateTimeFormatter ISO_WEEK_DATE;
  private static DateTimeFormatter ISO_ORDINAL_DATE;
  private static DateTimeFormatter ISO_ZONED_DATE_TIME;
  private static DateTimeFormatter ISO_DATE_TIME;

  public static final DateTimeFormatter ISO_OFFSET_DATE_TIME =
      DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
  /**
   * Adds milliseconds after the seconds; a single Z renders the offset without a colon, such as
   * +0100.
   */
  public static final DateTimeFormatter ISO_INSTANT =
      DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
  /**
   * Same layout as ISO_INSTANT, but ZZ renders the offset with a colon, such as +01:00.
   */
  public static final DateTimeFormatter ISO_INSTANT_COLON =
      DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZ");
}
