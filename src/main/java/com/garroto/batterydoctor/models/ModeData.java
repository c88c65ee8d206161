package com.garroto.batterydoctor.models;

/**
 * One battery mode in the list: its name, description, icon, radio position and whether it is the
 * saved mode.
 */
public class ModeData {
    private String mName;
    private String mCallDetails;
    private int mProfilePic;
    private int mRadioPos;
    private boolean mActive;

    public ModeData(String name, String callDetails, int profilePic, int radioPos, boolean active) {
        mName = name;
        mCallDetails = callDetails;
        mProfilePic = profilePic;
        mRadioPos = radioPos;
        mActive = active;
    }

    public String getName() {
        return mName;
    }

    public String getCallDetails() {
        return mCallDetails;
    }

    public int getProfilePic() {
        return mProfilePic;
    }

    public int getRadioPos() {
        return mRadioPos;
    }

    public boolean isActive() {
        return mActive;
    }

    public void setActive(boolean active) {
        mActive = active;
    }
}
