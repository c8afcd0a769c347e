// Stand-in for the Easemob chat SDK (not served): voice recorder type; the app only holds a field of it.
package com.easemob.util;

public class VoiceRecorder {
}
