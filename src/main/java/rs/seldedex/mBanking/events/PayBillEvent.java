/*
 * Event carrying a list of bill subscription details; the constructor replaces the default empty
 * list with the argument, so a null argument leaves data null.
 */
package rs.seldedex.mBanking.events;

import java.util.ArrayList;

import rs.seldedex.mBanking.models.BillSubDetails;

public class PayBillEvent extends BaseComponentEvent{
    ArrayList<BillSubDetails> data = new ArrayList<BillSubDetails>();
    public PayBillEvent(ArrayList<BillSubDetails> data){
        this.data = data;
    }

    public ArrayList<BillSubDetails> getData(){
        return data;
    }
    public void setData(ArrayList<BillSubDetails> data){
        this.data = data;
    }
}
