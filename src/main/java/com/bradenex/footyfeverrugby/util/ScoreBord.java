/*
 * Declares an empty class with no fields or methods.
 */
package com.bradenex.footyfeverrugby.util;

public class ScoreBord {
}
