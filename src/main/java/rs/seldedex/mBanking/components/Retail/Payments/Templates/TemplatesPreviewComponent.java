/*
 * Retail templates preview screen. Its only change to the base component is supplying a
 * TemplatesPreviewPresenter.
 */
package rs.seldedex.mBanking.components.Retail.Payments.Templates;

import rs.seldedex.mBanking.components.General.Payments.Templates.BaseTemplatesPreviewComponent;

public class TemplatesPreviewComponent extends BaseTemplatesPreviewComponent {

    @Override
    public TemplatesPreviewPresenter createPresenter() {
        return new TemplatesPreviewPresenter();
    }
}
