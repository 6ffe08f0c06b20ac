/*
 * Mutable bag of public report fields; nothing here checks or fills them, and the numbers in the
 * slot names skip, so a slot absent here can't be set.
 */
package ads.core;

/**
 * The fields of one ad report, each as text; unset fields stay null.
 */
public class ParamBundle {
    /**
     * ReportBridgeImpl doesn't read it.
     */
    public String reportIndex;
    /**
     * Unlike the text slots this is an int, so unset it reads 0, not null.
     */
    public int counterValue;
    public String textSlot01;
    public String textSlot02;
    public String textSlot03;
    public String textSlot04;
    public String textSlot05;
    public String textSlot06;
    public String textSlot07;
    public String textSlot08;
    public String textSlot09;
    public String textSlot10;
    public String textSlot11;
    public String textSlot12;
    public String textSlot13;
    public String textSlot14;
    public String textSlot15;
    public String textSlot16;
    public String textSlot17;
    public String textSlot18;
    public String textSlot19;
    public String textSlot20;
    public String textSlot21;
    public String textSlot37;
    public String textSlot38;
    public String textSlot39;
    /**
     * ReportBridgeImpl logs this slot and textSlot50 and reads no other field.
     */
    public String textSlot49;
    public String textSlot50;
    public String textSlot51;
    public String textSlot52;
    public String textSlot53;
    public String textSlot55;
    public String textSlot58;
    public String textSlot64;
    public String textSlot65;
    public String textSlot69;
    public String textSlot70;
    public String textSlot71;
    public String textSlot72;
    public String textSlot73;
    public String textSlot74;
    public String textSlot75;
    public String textSlot76;
    public String textSlot77;
    public String textSlot78;
    public String textSlot79;
    public String textSlot80;
    public String textSlot81;
    public String textSlot82;
    public String textSlot83;
    public String textSlot84;
    public String textSlot85;
    public String textSlot92;
    public String textSlot93;
    public String textSlot94;
}
