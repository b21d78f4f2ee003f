package pidr.an.her.llib;

public class ANtoBeGayOrNotToBe {
    public boolean areYouGayOrNotGay;
}
