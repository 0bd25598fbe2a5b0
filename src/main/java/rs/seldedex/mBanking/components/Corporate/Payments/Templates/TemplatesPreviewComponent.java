/*
 * Templates preview screen that keeps all behaviour of BaseCorporateTemplatesPreviewComponent and
 * only creates a CorporateTemplatesPreviewPresenter.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.Templates;

public class TemplatesPreviewComponent extends BaseCorporateTemplatesPreviewComponent {
	@Override
	public CorporateTemplatesPreviewPresenter createPresenter() {
		return new CorporateTemplatesPreviewPresenter();
	}
}
