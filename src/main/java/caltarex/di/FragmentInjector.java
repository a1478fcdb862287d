/*
 * Declares void methods that each take one already constructed fragment and return nothing, so any
 * effect lands on the fragment passed in. The fragments range from sign-in, MFA, registration and
 * recovery screens to lead and contact editing, customer segments, the super log list and
 * catalogs. AppComponent.fragmentInjector(ActivityParams) returns this type, which puts an
 * ActivityParams value in front of every fragment injection.
 */
package caltarex.di;

import app.ui.login.LoginFragment;
import app.auth.mfa.MfaCodeFragment;
import app.mfa.MfaSetupFragment;
import caltarex.onboarding.OnboardingFragment;
import app.recovery.RecoveryFragment;
import app.registration2.RegistrationFragment;
import app.signin.SignInFragment;
import app.sources.SourcesFragment;
import app.statuses.StatusListFragment;

import com.zalravo.prototype.presentation.modules.card.sections.UploadSectionDialogFragment;
import com.zalravo.prototype.presentation.modules.catalogs.presentation.view.CatalogListContainerFragment;
import com.zalravo.prototype.presentation.modules.segment.customers.list.fragment.CustomersSegmentFragment;
import com.zalravo.prototype.presentation.modules.superlog.list.presentation.fragment.SuperLogListFragment;
import com.zalravo.prototype.presentation.view.fragment.contact.ContactEditFragment;
import com.zalravo.prototype.presentation.view.fragment.lead.LeadEditFragment;

public interface FragmentInjector {

  /**
   * No method returns a value, and the interface fixes no call order. Each method takes only the
   * fragment it receives.
   */
  void injectMfaSetupFragment(MfaSetupFragment mfaSetupFragment);
  void injectMfaCodeFragment(MfaCodeFragment mfaCodeFragment);
  void injectLoginFragment(LoginFragment loginFragment);
  void injectSignInFragment(SignInFragment signInFragment);
  void injectRegistrationFragment(RegistrationFragment registrationFragment);
  void injectSourcesFragment(SourcesFragment sourcesFragment);
  void injectRecoveryFragment(RecoveryFragment recoveryFragment);
  void injectStatusListFragment(StatusListFragment statusListFragment);
  void injectOnboardingFragment(OnboardingFragment onboardingFragment);
  void injectUploadSectionDialogFragment(UploadSectionDialogFragment uploadSectionDialogFragment);
  void injectSuperLogListFragment(SuperLogListFragment superLogListFragment);
  void injectContactEditFragment(ContactEditFragment contactEditFragment);
  void injectLeadEditFragment(LeadEditFragment leadEditFragment);
  void injectCustomersSegmentFragment(CustomersSegmentFragment customersSegmentFragment);
  void injectCatalogListContainerFragment(CatalogListContainerFragment catalogListContainerFragment);
}
