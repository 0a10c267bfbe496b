/*
 * Pairs a captured stack string with the scan time in milliseconds, plus a key trace that the
 * two-argument constructor sets to an empty string.
 */
package com.dalreren.perftest.battery.bean;

import java.io.Serializable;

public class BaseCase implements Cloneable, Serializable {

 public final long  scanAtMillis;
 public String stack;

 public String keyTrace;

 public BaseCase(long scanAtMillis,String stack){
  this(scanAtMillis,stack,"");
 }

 /**
  * The super.clone() result is discarded and the copy comes from the constructor, so a subclass
  * instance clones to a plain BaseCase.
  */
 @Override
 public Object clone() throws CloneNotSupportedException {
  super.clone();
  return new BaseCase(this.scanAtMillis,this.stack,this.keyTrace);
 }

 public BaseCase(long scanAtMillis,String stack,String keyTrace){
  this.scanAtMillis = scanAtMillis;
  this.stack = stack;
  this.keyTrace=keyTrace;
 }

 @Override
 public String toString() {
  return "BaseCase{" +
          "scanAtMillis=" + scanAtMillis +
          ", stack='" + stack + '\'' +
          '}';
 }
}
