/*
 * Base for the broadcast frames: it holds the frame type, version, signature and a random-number
 * field. Each subclass decodes raw bytes in dealWithData and fills these protected fields along
 * with its own. Equality depends only on the concrete class and the frame type, so two frames with
 * different decoded contents still compare equal.
 */
package com.valnora.esl.tagble_v3.frames;

import com.valnora.esl.tagble_v3.enums.FrameType;
import com.valnora.esl.tagble_v3.enums.FrameVersion;

public abstract class MinewFrame {
    protected FrameType frameType;
    protected FrameVersion frameVersion;
    protected String digitalSignature;
    protected String randomNumber;

    public MinewFrame(FrameType frameType) {
        this.frameType = frameType;
    }

    public abstract void dealWithData(byte[] data);

    public abstract boolean isSameFrame(MinewFrame compareFrame);

    public String getDigitalSignature() {
        return this.digitalSignature;
    }

    public String getFrameName() {
        return this.frameType.getFrameName();
    }

    /**
     * Returns the numeric code (0, 1 or 2), not the enum constant.
     */
    public int getFrameType() {
        return this.frameType.getFrameValue();
    }

    public FrameVersion getFrameVersion() {
        return this.frameVersion;
    }

    public void setFrameVersion(FrameVersion frameVersion) {
        this.frameVersion = frameVersion;
    }

    public String getRandomNumber() {
        return this.randomNumber;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Decoded contents are ignored here, so two TagStatusFrames with different temperatures
        // are equal.
        return frameType == ((MinewFrame) obj).frameType;
    }
}
