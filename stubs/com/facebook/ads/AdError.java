// Stand-in for the Facebook Audience Network SDK: no ad service is reached here.
package com.facebook.ads;

public class AdError {
}
