/*
 * Carries a KuikSendMoneyComponent reference as an event payload. The reference can be replaced
 * through its setter, so a receiver sees whichever instance was set last.
 */
package rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event;

import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.KuikSendMoneyComponent;

public class ComponentInstanceSendEvent {

    private KuikSendMoneyComponent kuikSendMoneyComponent;

    public ComponentInstanceSendEvent(KuikSendMoneyComponent kuikSendMoneyComponent) {
        this.kuikSendMoneyComponent = kuikSendMoneyComponent;
    }

    public KuikSendMoneyComponent getKuikSendMoneyComponent() {
        return kuikSendMoneyComponent;
    }

    public void setKuikSendMoneyComponent(KuikSendMoneyComponent kuikSendMoneyComponent) {
        this.kuikSendMoneyComponent = kuikSendMoneyComponent;
    }
}
