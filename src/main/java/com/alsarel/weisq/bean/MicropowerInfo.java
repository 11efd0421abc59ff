/*
 * Holds three String values about points, each annotated with JsonKey and read or replaced through
 * plain getters and setters with no checks.
 */
package com.alsarel.weisq.bean;

import com.taldarel.annotation.JsonKey;

public class MicropowerInfo {
    @JsonKey
    private String microPower;
    /**
     * Kept separate from microPower; nothing here keeps the two in step or parses either one as a
     * number.
     */
    @JsonKey
    private String microPowerValue;
    @JsonKey
    private String microNote;
    
    public String getMicroPower() {
        return microPower;
    }
    public void setMicroPower(String microPower) {
        this.microPower = microPower;
    }
    public String getMicroPowerValue() {
        return microPowerValue;
    }
    public void setMicroPowerValue(String microPowerValue) {
        this.microPowerValue = microPowerValue;
    }
    public String getMicroNote() {
        return microNote;
    }
    public void setMicroNote(String microNote) {
        this.microNote = microNote;
    }
    
}
