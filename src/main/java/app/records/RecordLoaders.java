/*
 * Static helpers that each wrap one parameter object in a specific BaseRequest subtype, call
 * execute(), and then read success, result, code, message and response from that same request
 * object. A failed request is logged through AppHelper's logger, and the caller gets a freshly
 * constructed empty response instead of the request's own body. A successful request with a null
 * body also yields a fresh empty object, so none of these helpers returns null. Most helpers copy
 * the request's result and code onto whatever they return, so callers test those fields. Six
 * helpers skip that copy and return the bare object. loadWithRetry repeats ProductParser requests
 * with a pause between attempts, and on success it may change the language held by AppConfig.
 */
package app.records;

import app.account.Account;
import app.account.AccountLoader;
import app.account.AccountPayload;
import app.account.CardPayload;
import app.account.IdPayload;
import app.account.StatusLoader;
import app.account.Summary;
import app.account.SummaryList;
import app.account.SummaryListLoader;
import app.account.SummaryLoader;
import app.account.TransferPayload;
import app.api.accounts.AccountInfoParser;
import app.api.accounts.AccountInfoResponse;
import app.api.accounts.AccountRequest;
import app.api.accounts.DetailParser;
import app.api.accounts.DetailResponse;
import app.api.accounts.FlaggedRequest;
import app.api.accounts.GenericParser;
import app.api.accounts.ItemsParser;
import app.api.accounts.ItemsResponse;
import app.api.accounts.PagedRequest;
import app.api.accounts.Section;
import app.api.accounts.SearchRequest;
import app.api.accounts.TokenTypeRequest;
import app.api.lists.CheckParser;
import app.api.lists.CheckRequest;
import app.api.lists.CheckResult;
import app.api.lists.DeleteRequest;
import app.api.lists.ListResult;
import app.api.lists.ListResultParser;
import app.api.lists.RecordParser;
import app.api.lists.RemovalParser;
import app.api.lists.RemovalResponse;
import app.api.lists.RemoveRequest;
import app.api.lists.SaveParser;
import app.api.lists.SaveRequest;
import app.api.lists.SaveResult;
import app.cache.tasks.Request2;
import app.sync2.CatalogList;
import app.sync2.CatalogListParser;
import app.sync2.Outcome;
import app.api.lists.FilterLoader;
import app.api.lists.FilterParams;
import app.api.lists.FilterResponse;
import app.api.lists.ItemListParser;
import app.api.lists.ItemListResponse;
import app.api.lists.ItemsListResponse;
import app.api.lists.ItemsLoader;
import app.api.lists.ItemsParams;
import app.api.lists.ListRequest;
import app.api.lists.ListResponse;
import app.api.lists.ListResponseParser;
import app.api.lists.RecordLoader;
import app.api.lists.RecordParams;
import app.api.lists.RecordResponse;
import app.api.lists.SortLoader;
import app.api.lists.SortParams;
import app.api.lists.SortResponse;
import app.api.lists.TagLoader;
import app.api.lists.TagParams;
import app.api.lists.TagResponse;
import app.api.lists.TokenRequest;
import app.items.Item;
import app.items.ItemList;
import app.items.ItemListLoader;
import app.items.ItemLoader;
import app.items.FlagPayload;
import app.config.ConfigPayload;
import app.config.ConfigParser;
import app.config.ConfigResponse;
import app.net.AppConfig;
import app.net.BaseRequest;
import app.page.json.KeywordFilter;
import app.page.json.PageList;
import app.page.json.PageListLoader;
import app.paging.AppSettings;
import app.paging.DetailRequest;
import app.paging.DeviceParams;
import app.paging.PageParams;
import app.paging.PagingParams;
import app.paging.PagingRequest;
import app.profile.EmptyProfilePayload;
import app.profile.Profile;
import app.profile.ProfileLoader;
import app.request.ConfigRequest;
import app.request.NonceParams;
import app.response.CredentialParams;
import app.response.FlagRequest;
import app.response.FlagResponse;
import app.response.ProfileParams;
import app.response.StatusRequest;
import app.response.StatusResponse;
import app.response.TokenParams;
import app.sync.AnonymousIdPayload;
import app.sync.ConsentParser;
import app.sync.ContactPayload;
import app.sync.DeviceInfoPayload;
import app.sync.EnabledParser;
import app.sync.EnabledResponse;
import app.sync.ExtraPayload;
import app.sync.LegacyParser;
import app.sync.LegacyResponse;
import app.sync.OptInParser;
import app.sync.OptInResponse;
import app.sync.ProductParser;
import app.sync.ProductResponse;
import app.sync.ProfileParser;
import app.sync.ProfilePayload;
import app.sync.ProfileResponse;
import app.sync.PurchaseParser;
import app.sync.PurchaseResponse;
import app.sync.ReportPayload;
import app.sync.SecondaryProfileParser;
import app.sync.SessionParams;
import app.sync.SettingsParser;
import app.sync.SettingsResponse;
import app.sync.StatsParser;
import app.sync.StatsRequest;
import app.sync.TokenPayload;
import app.sync.UserIdPayload;
import app.sync.UserReportPayload;
import app.sync.model.CategoryList;
import app.sync.model.CategoryListRequest;
import app.sync.model.ContactRequest;
import app.sync.model.FilteredPageQuery;
import app.sync.model.ItemDetail;
import app.sync.model.ItemDetailRequest;
import app.sync.model.ItemListRequest;
import app.sync.model.PageQuery;

import java.text.MessageFormat;

/**
 * Runs a request and returns its response; a failed request is logged and
 * yields an empty response object instead of null.
 */
public class RecordLoaders {
	/**
	 * app/paging/AppSettings : Load AppSettings with Params
	 * @return AppSettings
	 */
	public static AppSettings loadAppSettings(final PagingParams params) {
		final BaseRequest<AppSettings> request = new PagingRequest(params);
		// execute() must run before any getter below. isSuccess, getResult, getCode, getMessage
		// and getResponse are read only after it returns, and every helper in this class keeps
		// that order.
		request.execute();
		if (!request.isSuccess()) {
			// The pattern from AppHelper.getString(110) is formatted with result, code and message
			// as its three arguments, in that order. The message reaches only the log and is never
			// copied onto the returned object. AppHelper has no import, so it is the type from
			// this class's own package.
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), request.getResult(), request.getCode(), request.getMessage()));
			// On failure the request's own response is never read. The caller gets a new
			// AppSettings carrying just the copied result and code.
			final AppSettings container = new AppSettings();
			container.setResult(request.getResult());
			container.setCode(request.getCode());
			return container;
		}
		// Success does not guarantee a parsed body, so a null response is swapped for an empty
		// AppSettings after the success check.
		AppSettings container = request.getResponse();
		if (container == null) {
			container = new AppSettings();
		}
		// Result and code are written last on both paths, overwriting any values the parsed body
		// may already hold. The returned object therefore reflects the request's own status.
		container.setResult(request.getResult());
		container.setCode(request.getCode());
		return container;
	}
	/**
	 * app/profile/Profile : Load Profile with Params
	 * @return Profile
	 */
	public static Profile loadProfile(final EmptyProfilePayload payload) {
		final BaseRequest<Profile> request = new ProfileLoader(payload);
		request.execute();
		// Same flow as loadAppSettings. A failure yields a new Profile with the request's result
		// and code; a success with a null body also yields a new Profile, and only those copied
		// fields tell the two cases apart.
		if (!request.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), request.getResult(), request.getCode(), request.getMessage()));
			final Profile container = new Profile();
			container.setResult(request.getResult());
			container.setCode(request.getCode());
			return container;
		}
		Profile container = request.getResponse();
		if (container == null) {
			container = new Profile();
		}
		container.setResult(request.getResult());
		container.setCode(request.getCode());
		return container;
	}
	/**
	 * app/items/ItemList : Load ItemList with Params
	 * @return ItemList
	 */
	public static ItemList loadItemList(final app.items.ReportPayload payload) {
		// The parameter is spelled app.items.ReportPayload because the simple name ReportPayload
		// is imported from app.sync for loadPurchase, and the two are distinct classes.
		final BaseRequest<ItemList> request = new ItemListLoader(payload);
		request.execute();
		if (!request.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), request.getResult(), request.getCode(), request.getMessage()));
			final ItemList container = new ItemList();
			container.setResult(request.getResult());
			container.setCode(request.getCode());
			return container;
		}
		// ItemList here is the imported app.items.ItemList, not the app.sync.model.ItemList
		// returned by loadFilteredItemList.
		ItemList container = request.getResponse();
		if (container == null) {
			container = new ItemList();
		}
		container.setResult(request.getResult());
		container.setCode(request.getCode());
		return container;
	}
	/**
	 * app/api/lists/ItemListResponse : Load ItemListResponse with Params
	 * @return ItemListResponse
	 */
	public static ItemListResponse loadItemListResponse(final TokenRequest request) {
		// In this helper the parameter is named request and the BaseRequest is named loader, the
		// reverse of the helpers above; the flow is unchanged.
		final BaseRequest<ItemListResponse> loader = new ItemListParser(request);
		loader.execute();
		if (!loader.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), loader.getResult(), loader.getCode(), loader.getMessage()));
			final ItemListResponse container = new ItemListResponse();
			container.setResult(loader.getResult());
			container.setCode(loader.getCode());
			return container;
		}
		// ItemListResponse resolves to the app.api.lists import; loadTokenItemList returns the
		// unrelated app.response.ItemListResponse.
		ItemListResponse container = loader.getResponse();
		if (container == null) {
			container = new ItemListResponse();
		}
		container.setResult(loader.getResult());
		container.setCode(loader.getCode());
		return container;
	}
	/**
	 * app/account/Summary : Load Summary with Params
	 * @return Summary
	 */
	public static Summary loadSummary(final CardPayload payload) {
		// SummaryLoader takes a CardPayload. loadTransferSummary returns the same Summary type
		// from StatusLoader and a TransferPayload, and stamps it the same way, so callers can
		// handle both results alike.
		final BaseRequest<Summary> request = new SummaryLoader(payload);
		request.execute();
		if (!request.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), request.getResult(), request.getCode(), request.getMessage()));
			final Summary container = new Summary();
			container.setResult(request.getResult());
			container.setCode(request.getCode());
			return container;
		}
		// A null body on success becomes an empty Summary, so callers distinguish "no data" from
		// "failed" only by the copied result and code.
		Summary container = request.getResponse();
		if (container == null) {
			container = new Summary();
		}
		container.setResult(request.getResult());
		container.setCode(request.getCode());
		return container;
	}
	/**
	 * app/account/SummaryList : Load SummaryList with Params
	 * @return SummaryList
	 */
	public static SummaryList loadSummaryList(final IdPayload payload) {
		final BaseRequest<SummaryList> request = new SummaryListLoader(payload);
		request.execute();
		// Failure path: a new SummaryList with the request's result and code; the parsed body, if
		// any, is not consulted.
		if (!request.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), request.getResult(), request.getCode(), request.getMessage()));
			final SummaryList container = new SummaryList();
			container.setResult(request.getResult());
			container.setCode(request.getCode());
			return container;
		}
		SummaryList container = request.getResponse();
		if (container == null) {
			container = new SummaryList();
		}
		container.setResult(request.getResult());
		container.setCode(request.getCode());
		return container;
	}
	/**
	 * app/items/Item : Load Item with Params
	 * @return Item
	 */
	public static Item loadItem(final FlagPayload payload) {
		final BaseRequest<Item> request = new ItemLoader(payload);
		request.execute();
		// The log line is written before the empty Item is built, so the request's message is
		// recorded even though the returned Item never carries it.
		if (!request.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), request.getResult(), request.getCode(), request.getMessage()));
			final Item container = new Item();
			container.setResult(request.getResult());
			container.setCode(request.getCode());
			return container;
		}
		Item container = request.getResponse();
		if (container == null) {
			container = new Item();
		}
		container.setResult(request.getResult());
		container.setCode(request.getCode());
		return container;
	}
	/**
	 * app/sync/ProfileResponse : Load ProfileResponse with Params
	 * @return ProfileResponse
	 */
	public static ProfileResponse loadSecondaryProfile(final AnonymousIdPayload payload) {
		final BaseRequest<ProfileResponse> request = new SecondaryProfileParser(payload);
		request.execute();
		// Unlike most helpers here, neither branch copies result or code onto the returned
		// ProfileResponse. On failure the caller gets an object indistinguishable from a
		// successful call whose body was null, and only the log shows what went wrong.
		if (!request.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), request.getResult(), request.getCode(), request.getMessage()));
			final ProfileResponse container = new ProfileResponse();
			return container;
		}
		// A parsed response is handed back with whatever fields the parser gave it; nothing is
		// overwritten here.
		ProfileResponse container = request.getResponse();
		if (container == null) {
			container = new ProfileResponse();
		}
		return container;
	}
	/**
	 * app/api/lists/ListResponse : Load ListResponse with Params
	 * @return ListResponse
	 */
	public static ListResponse loadListResponse(final ListRequest request) {
		// ListResponse and ListRequest here are the app.api.lists imports; loadPagingList uses the
		// app.paging types of the same simple names.
		final BaseRequest<ListResponse> loader = new ListResponseParser(request);
		loader.execute();
		if (!loader.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), loader.getResult(), loader.getCode(), loader.getMessage()));
			final ListResponse container = new ListResponse();
			container.setResult(loader.getResult());
			container.setCode(loader.getCode());
			return container;
		}
		ListResponse container = loader.getResponse();
		if (container == null) {
			container = new ListResponse();
		}
		container.setResult(loader.getResult());
		container.setCode(loader.getCode());
		return container;
	}
	/**
	 * app/response/ItemListResponse : Load ItemListResponse with Params
	 * @return ItemListResponse
	 */
	public static app.response.ItemListResponse loadTokenItemList(final TokenParams params) {
		// Both the request and the response types are written out from app.response, because
		// TokenRequest and ItemListResponse are already imported from app.api.lists for other
		// helpers.
		final BaseRequest<app.response.ItemListResponse> request = new app.response.TokenRequest(params);
		request.execute();
		if (!request.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), request.getResult(), request.getCode(), request.getMessage()));
			final app.response.ItemListResponse container = new app.response.ItemListResponse();
			container.setResult(request.getResult());
			container.setCode(request.getCode());
			return container;
		}
		// On success the result and code set below replace any the parsed
		// app.response.ItemListResponse carried.
		app.response.ItemListResponse container = request.getResponse();
		if (container == null) {
			container = new app.response.ItemListResponse();
		}
		container.setResult(request.getResult());
		container.setCode(request.getCode());
		return container;
	}
	/**
	 * app/page/json/PageList : Load PageList with Params
	 * @return PageList
	 */
	public static PageList loadPageList(final KeywordFilter filter) {
		final BaseRequest<PageList> request = new PageListLoader(filter);
		request.execute();
		// A failed PageListLoader request returns a new PageList with the request's result and
		// code rather than any partial body.
		if (!request.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), request.getResult(), request.getCode(), request.getMessage()));
			final PageList container = new PageList();
			container.setResult(request.getResult());
			container.setCode(request.getCode());
			return container;
		}
		PageList container = request.getResponse();
		if (container == null) {
			container = new PageList();
		}
		container.setResult(request.getResult());
		container.setCode(request.getCode());
		return container;
	}
	/**
	 * app/sync/model/ItemList : Load ItemList with Params
	 * @return ItemList
	 */
	public static app.sync.model.ItemList loadFilteredItemList(final FilteredPageQuery query) {
		// app.sync.model.ItemList is spelled out because ItemList resolves to the imported
		// app.items.ItemList.
		final BaseRequest<app.sync.model.ItemList> request = new ItemListRequest(query);
		request.execute();
		if (!request.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), request.getResult(), request.getCode(), request.getMessage()));
			final app.sync.model.ItemList container = new app.sync.model.ItemList();
			container.setResult(request.getResult());
			container.setCode(request.getCode());
			return container;
		}
		app.sync.model.ItemList container = request.getResponse();
		if (container == null) {
			container = new app.sync.model.ItemList();
		}
		container.setResult(request.getResult());
		container.setCode(request.getCode());
		return container;
	}
	/**
	 * app/sync/model/ItemDetail : Load ItemDetail with Params
	 * @return ItemDetail
	 */
	public static ItemDetail loadItemDetail(final ContactRequest request) {
		final BaseRequest<ItemDetail> loader = new ItemDetailRequest(request);
		loader.execute();
		if (!loader.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), loader.getResult(), loader.getCode(), loader.getMessage()));
			final ItemDetail container = new ItemDetail();
			container.setResult(loader.getResult());
			container.setCode(loader.getCode());
			return container;
		}
		// When the body is null on success, the returned ItemDetail is empty apart from the result
		// and code copied just below.
		ItemDetail container = loader.getResponse();
		if (container == null) {
			container = new ItemDetail();
		}
		container.setResult(loader.getResult());
		container.setCode(loader.getCode());
		return container;
	}
	/**
	 * app/sync/model/CategoryList : Load CategoryList with Params
	 * @return CategoryList
	 */
	public static CategoryList loadCategoryList(final PageQuery query) {
		final BaseRequest<CategoryList> request = new CategoryListRequest(query);
		request.execute();
		// Failure path: a new CategoryList is returned with the request's result and code; it is
		// never built from the request's response.
		if (!request.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), request.getResult(), request.getCode(), request.getMessage()));
			final CategoryList container = new CategoryList();
			container.setResult(request.getResult());
			container.setCode(request.getCode());
			return container;
		}
		CategoryList container = request.getResponse();
		if (container == null) {
			container = new CategoryList();
		}
		container.setResult(request.getResult());
		container.setCode(request.getCode());
		return container;
	}
	/**
	 * app/api/lists/RecordResponse : Load RecordResponse with Params
	 * @return RecordResponse
	 */
	public static RecordResponse loadRecordResponse(final RecordParams params) {
		final BaseRequest<RecordResponse> request = new RecordLoader(params);
		request.execute();
		// Failure and a null success body both end in a new RecordResponse; the copied result and
		// code are what separate them.
		if (!request.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), request.getResult(), request.getCode(), request.getMessage()));
			final RecordResponse container = new RecordResponse();
			container.setResult(request.getResult());
			container.setCode(request.getCode());
			return container;
		}
		RecordResponse container = request.getResponse();
		if (container == null) {
			container = new RecordResponse();
		}
		container.setResult(request.getResult());
		container.setCode(request.getCode());
		return container;
	}
	/**
	 * app/sync/PurchaseResponse : Load PurchaseResponse with Params
	 * @return PurchaseResponse
	 */
	public static PurchaseResponse loadPurchase(final ReportPayload payload) {
		// ReportPayload resolves to the imported app.sync.ReportPayload, not the app.items one
		// used by loadItemList.
		final BaseRequest<PurchaseResponse> request = new PurchaseParser(payload);
		request.execute();
		if (!request.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), request.getResult(), request.getCode(), request.getMessage()));
			// As in loadSecondaryProfile, no result or code is copied onto the empty
			// PurchaseResponse. A failure therefore looks the same to the caller as a success with
			// a null body.
			final PurchaseResponse container = new PurchaseResponse();
			return container;
		}
		PurchaseResponse container = request.getResponse();
		if (container == null) {
			container = new PurchaseResponse();
		}
		return container;
	}
	/**
	 * app/sync/EnabledResponse : Load EnabledResponse with Params
	 * @return EnabledResponse
	 */
	public static EnabledResponse loadEnabled(final ContactPayload payload) {
		final BaseRequest<EnabledResponse> request = new EnabledParser(payload);
		request.execute();
		if (!request.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), request.getResult(), request.getCode(), request.getMessage()));
			final EnabledResponse container = new EnabledResponse();
			container.setResult(request.getResult());
			container.setCode(request.getCode());
			return container;
		}
		// On success the EnabledParser body, or an empty EnabledResponse if there was none, has
		// the request's result and code written onto it.
		EnabledResponse container = request.getResponse();
		if (container == null) {
			container = new EnabledResponse();
		}
		container.setResult(request.getResult());
		container.setCode(request.getCode());
		return container;
	}
	/**
	 * app/account/Account : Load Account with Params
	 * @return Account
	 */
	public static Account loadAccount(final AccountPayload payload) {
		final BaseRequest<Account> request = new AccountLoader(payload);
		request.execute();
		if (!request.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), request.getResult(), request.getCode(), request.getMessage()));
			// The empty Account returned on failure carries no status fields from the request.
			// Callers cannot detect the failure from the returned object; only the log records it.
			final Account container = new Account();
			return container;
		}
		Account container = request.getResponse();
		if (container == null) {
			container = new Account();
		}
		return container;
	}
	/**
	 * app/sync/OptInResponse : Load OptInResponse with Params
	 * @return OptInResponse
	 */
	public static OptInResponse loadOptIn(final UserIdPayload payload) {
		final BaseRequest<OptInResponse> request = new OptInParser(payload);
		request.execute();
		if (!request.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), request.getResult(), request.getCode(), request.getMessage()));
			// Same unstamped pattern: the OptInResponse returned on failure carries neither result
			// nor code.
			final OptInResponse container = new OptInResponse();
			return container;
		}
		OptInResponse container = request.getResponse();
		if (container == null) {
			container = new OptInResponse();
		}
		return container;
	}
	/**
	 * app/sync/ProfileResponse : Load ProfileResponse with Params
	 * @return ProfileResponse
	 */
	public static ProfileResponse loadDeviceProfile(final DeviceInfoPayload payload) {
		// This helper returns the same ProfileResponse type as loadSecondaryProfile, but it stamps
		// result and code on both paths, so failures can be told apart here.
		final BaseRequest<ProfileResponse> request = new ProfileParser(payload);
		request.execute();
		if (!request.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), request.getResult(), request.getCode(), request.getMessage()));
			final ProfileResponse container = new ProfileResponse();
			container.setResult(request.getResult());
			container.setCode(request.getCode());
			return container;
		}
		ProfileResponse container = request.getResponse();
		if (container == null) {
			container = new ProfileResponse();
		}
		container.setResult(request.getResult());
		container.setCode(request.getCode());
		return container;
	}
	/**
	 * app/api/lists/FilterResponse : Load FilterResponse with Params
	 * @return FilterResponse
	 */
	public static FilterResponse loadFilter(final FilterParams params) {
		// FilterLoader is built around the caller's FilterParams, and its result and code are
		// copied onto whatever FilterResponse is returned below.
		final BaseRequest<FilterResponse> request = new FilterLoader(params);
		request.execute();
		if (!request.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), request.getResult(), request.getCode(), request.getMessage()));
			final FilterResponse container = new FilterResponse();
			container.setResult(request.getResult());
			container.setCode(request.getCode());
			return container;
		}
		FilterResponse container = request.getResponse();
		if (container == null) {
			container = new FilterResponse();
		}
		container.setResult(request.getResult());
		container.setCode(request.getCode());
		return container;
	}
	/**
	 * app/config/ConfigResponse : Load ConfigResponse with Params
	 * @return ConfigResponse
	 */
	public static ConfigResponse loadConfig(final ConfigPayload payload) {
		// ConfigResponse here is the app.config type; loadNonceConfig returns the separate
		// app.request.ConfigResponse.
		final BaseRequest<ConfigResponse> request = new ConfigParser(payload);
		request.execute();
		if (!request.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), request.getResult(), request.getCode(), request.getMessage()));
			final ConfigResponse container = new ConfigResponse();
			container.setResult(request.getResult());
			container.setCode(request.getCode());
			return container;
		}
		ConfigResponse container = request.getResponse();
		if (container == null) {
			container = new ConfigResponse();
		}
		container.setResult(request.getResult());
		container.setCode(request.getCode());
		return container;
	}
	/**
	 * app/response/StatusResponse : Load StatusResponse with Params
	 * @return StatusResponse
	 */
	public static StatusResponse loadStatus(final ProfileParams params) {
		final BaseRequest<StatusResponse> request = new StatusRequest(params);
		request.execute();
		// A failed StatusRequest yields a new StatusResponse carrying that request's result and
		// code.
		if (!request.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), request.getResult(), request.getCode(), request.getMessage()));
			final StatusResponse container = new StatusResponse();
			container.setResult(request.getResult());
			container.setCode(request.getCode());
			return container;
		}
		StatusResponse container = request.getResponse();
		if (container == null) {
			container = new StatusResponse();
		}
		container.setResult(request.getResult());
		container.setCode(request.getCode());
		return container;
	}
	/**
	 * app/response/FlagResponse : Load FlagResponse with Params
	 * @return FlagResponse
	 */
	public static FlagResponse loadFlag(final CredentialParams params) {
		final BaseRequest<FlagResponse> request = new FlagRequest(params);
		request.execute();
		if (!request.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), request.getResult(), request.getCode(), request.getMessage()));
			// No result or code is set on this FlagResponse, on either path. A failed request and
			// a successful request with a null body return equivalent empty objects.
			final FlagResponse container = new FlagResponse();
			return container;
		}
		FlagResponse container = request.getResponse();
		if (container == null) {
			container = new FlagResponse();
		}
		return container;
	}
	/**
	 * app/api/lists/ItemsListResponse : Load ItemsListResponse with Params
	 * @return ItemsListResponse
	 */
	public static ItemsListResponse loadItemsList(final ItemsParams params) {
		final BaseRequest<ItemsListResponse> request = new ItemsLoader(params);
		request.execute();
		// ItemsLoader failure gives a new ItemsListResponse with the request's result and code; a
		// null success body is replaced the same way below.
		if (!request.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), request.getResult(), request.getCode(), request.getMessage()));
			final ItemsListResponse container = new ItemsListResponse();
			container.setResult(request.getResult());
			container.setCode(request.getCode());
			return container;
		}
		ItemsListResponse container = request.getResponse();
		if (container == null) {
			container = new ItemsListResponse();
		}
		container.setResult(request.getResult());
		container.setCode(request.getCode());
		return container;
	}
	/**
	 * app/api/lists/SortResponse : Load SortResponse with Params
	 * @return SortResponse
	 */
	public static SortResponse loadSort(final SortParams params) {
		final BaseRequest<SortResponse> request = new SortLoader(params);
		request.execute();
		// The failure log uses the same pattern and argument order as every other helper here:
		// result, code, then message.
		if (!request.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), request.getResult(), request.getCode(), request.getMessage()));
			final SortResponse container = new SortResponse();
			container.setResult(request.getResult());
			container.setCode(request.getCode());
			return container;
		}
		SortResponse container = request.getResponse();
		if (container == null) {
			container = new SortResponse();
		}
		container.setResult(request.getResult());
		container.setCode(request.getCode());
		return container;
	}
	/**
	 * app/sync/LegacyResponse : Load LegacyResponse with Params
	 * @return LegacyResponse
	 */
	public static LegacyResponse loadLegacy(final SessionParams params) {
		final BaseRequest<LegacyResponse> request = new LegacyParser(params);
		request.execute();
		if (!request.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), request.getResult(), request.getCode(), request.getMessage()));
			final LegacyResponse container = new LegacyResponse();
			container.setResult(request.getResult());
			container.setCode(request.getCode());
			return container;
		}
		// LegacyParser's body, or an empty LegacyResponse, is returned with the request's result
		// and code overwriting its own.
		LegacyResponse container = request.getResponse();
		if (container == null) {
			container = new LegacyResponse();
		}
		container.setResult(request.getResult());
		container.setCode(request.getCode());
		return container;
	}
	/**
	 * app/sync/StatsRequest : Load StatsRequest with Params
	 * @return StatsRequest
	 */
	public static StatsRequest loadConsent(final ExtraPayload payload) {
		// The type produced by ConsentParser is StatsRequest, and it is used here as the response.
		final BaseRequest<StatsRequest> request = new ConsentParser(payload);
		request.execute();
		if (!request.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), request.getResult(), request.getCode(), request.getMessage()));
			// Like the other unstamped helpers, neither branch copies result or code, so failure
			// is visible only in the log.
			final StatsRequest container = new StatsRequest();
			return container;
		}
		StatsRequest container = request.getResponse();
		if (container == null) {
			container = new StatsRequest();
		}
		return container;
	}
	/**
	 * app/account/Summary : Load Summary with Params
	 * @return Summary
	 */
	public static Summary loadTransferSummary(final TransferPayload payload) {
		// StatusLoader yields a Summary, which is stamped exactly like the one from loadSummary.
		final BaseRequest<Summary> request = new StatusLoader(payload);
		request.execute();
		if (!request.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), request.getResult(), request.getCode(), request.getMessage()));
			final Summary container = new Summary();
			container.setResult(request.getResult());
			container.setCode(request.getCode());
			return container;
		}
		Summary container = request.getResponse();
		if (container == null) {
			container = new Summary();
		}
		container.setResult(request.getResult());
		container.setCode(request.getCode());
		return container;
	}
	/**
	 * app/sync/SettingsResponse : Load SettingsResponse with Params
	 * @return SettingsResponse
	 */
	public static SettingsResponse loadSettings(final TokenPayload payload) {
		// SettingsResponse and SettingsParser are the app.sync imports; loadAccountSettings uses
		// the app.api.accounts types of the same names.
		final BaseRequest<SettingsResponse> request = new SettingsParser(payload);
		request.execute();
		if (!request.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), request.getResult(), request.getCode(), request.getMessage()));
			final SettingsResponse container = new SettingsResponse();
			container.setResult(request.getResult());
			container.setCode(request.getCode());
			return container;
		}
		SettingsResponse container = request.getResponse();
		if (container == null) {
			container = new SettingsResponse();
		}
		container.setResult(request.getResult());
		container.setCode(request.getCode());
		return container;
	}
	/**
	 * ProductParser with retries: a failed request is repeated after a fixed pause,
	 * up to maxRetries more times. On success a non-empty product value is applied
	 * as the language.
	 */
	public static ProductResponse loadWithRetry(final UserReportPayload payload, final int maxRetries, final long backoffMillis) {
		// retryCount counts finished attempts. The loop runs while it is at most maxRetriesCapped,
		// which gives maxRetriesCapped + 1 attempts in total.
		int retryCount = 0;
		// A negative maxRetries is raised to 0, so at least one attempt is made. For example,
		// maxRetries = -3 gives a single attempt and no retry.
		final int maxRetriesCapped = Math.max(maxRetries, 0);
		// The pause never drops below 5 ms: a backoffMillis of 0 or -100 becomes 5, while 250
		// stays 250.
		final long backoffMillisCapped = Math.max(backoffMillis, 5L);
		// The loop body runs at least once and replaces any null response, so lastResponse is
		// non-null whenever the method returns.
		ProductResponse lastResponse = null;
		
		while (retryCount <= maxRetriesCapped) {
			// A fresh ProductParser is built for every attempt, so a retry never reuses the
			// request object of a failed attempt.
			final BaseRequest<ProductResponse> request = new ProductParser(payload);
			request.execute();
			
			// The response is read before the success check. A failed attempt therefore still
			// leaves an object to return if no later attempt succeeds.
			lastResponse = request.getResponse();
			
			if (lastResponse == null) {
				// A missing body is logged with the pattern from AppHelper.getString(111) and
				// replaced by an empty ProductResponse, whether the attempt succeeded or failed.
				AppHelper.getLogger().log(AppHelper.getString(111));
				lastResponse = new ProductResponse();
			}
			
			// Result and code are stamped before branching, so whichever attempt ends the loop,
			// the returned object carries that attempt's status.
			lastResponse.setResult(request.getResult());
			lastResponse.setCode(request.getCode());
			
			// A success returns at once and skips the pause. For example, with maxRetries = 2 and
			// success on the second attempt, exactly one pause was taken.
			if (request.isSuccess()) {
				// The language is set only when the product and its value are both present and the
				// value passes the StringUtils.isEmpty check. Otherwise the current language is left
				// unchanged.
				if (lastResponse.getProduct() != null && !org.apache.commons.lang3.StringUtils.isEmpty(lastResponse.getProduct().getValue())) {
					AppConfig.setLanguage(lastResponse.getProduct().getValue());
				}
				return lastResponse;
			}
			
			// This log line is written once per failed attempt. With maxRetries = 2 and three
			// failures it appears three times.
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), request.getResult(), request.getCode(), request.getMessage()));
			
			try {
				// The pause also follows the final failed attempt, before the loop condition ends
				// the loop. With maxRetries = 2 and backoffMillis = 100, three failures take three
				// pauses, about 300 ms of sleep.
				Thread.sleep(backoffMillisCapped);
			} catch (final InterruptedException e) {
				// keep current response and number of attempts
			}
			
			// The counter advances whether the sleep completed or was cut short by an
			// InterruptedException. An interrupt can shorten a pause but never adds or skips an
			// attempt.
			retryCount++;
		}
		
		// This line is reached only after every allowed attempt failed. The value is the last
		// attempt's response, carrying that attempt's failing result and code.
		return lastResponse;
	}
	/**
	 * app/sync/ProfileResponse : Load ProfileResponse with Params
	 * @return ProfileResponse
	 */
	public static ProfileResponse loadProfileStats(final ProfilePayload payload) {
		// StatsParser is a third source of ProfileResponse, built from a ProfilePayload. Unlike
		// loadSecondaryProfile, it stamps result and code.
		final BaseRequest<ProfileResponse> request = new StatsParser(payload);
		request.execute();
		if (!request.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), request.getResult(), request.getCode(), request.getMessage()));
			final ProfileResponse container = new ProfileResponse();
			container.setResult(request.getResult());
			container.setCode(request.getCode());
			return container;
		}
		ProfileResponse container = request.getResponse();
		if (container == null) {
			container = new ProfileResponse();
		}
		container.setResult(request.getResult());
		container.setCode(request.getCode());
		return container;
	}
	/**
	 * app/api/lists/TagResponse : Load TagResponse with Params
	 * @return TagResponse
	 */
	public static TagResponse loadTags(final TagParams params) {
		final BaseRequest<TagResponse> request = new TagLoader(params);
		request.execute();
		// Failure path: a new TagResponse with the request's result and code; the parsed body is
		// not consulted.
		if (!request.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), request.getResult(), request.getCode(), request.getMessage()));
			final TagResponse container = new TagResponse();
			container.setResult(request.getResult());
			container.setCode(request.getCode());
			return container;
		}
		TagResponse container = request.getResponse();
		if (container == null) {
			container = new TagResponse();
		}
		container.setResult(request.getResult());
		container.setCode(request.getCode());
		return container;
	}
	/**
	 * app/api/accounts/AccountInfoResponse : Load AccountInfoResponse with Params
	 * @return AccountInfoResponse
	 */
	public static AccountInfoResponse loadAccountInfo(final AccountRequest request) {
		// AccountInfoParser wraps the caller's AccountRequest; the returned AccountInfoResponse
		// always carries the request's result and code.
		final BaseRequest<AccountInfoResponse> loader = new AccountInfoParser(request);
		loader.execute();
		if (!loader.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), loader.getResult(), loader.getCode(), loader.getMessage()));
			final AccountInfoResponse container = new AccountInfoResponse();
			container.setResult(loader.getResult());
			container.setCode(loader.getCode());
			return container;
		}
		AccountInfoResponse container = loader.getResponse();
		if (container == null) {
			container = new AccountInfoResponse();
		}
		container.setResult(loader.getResult());
		container.setCode(loader.getCode());
		return container;
	}
	/**
	 * app/api/accounts/ItemsResponse : Load ItemsResponse with Params
	 * @return ItemsResponse
	 */
	public static ItemsResponse loadItemsResponse(final FlaggedRequest request) {
		// ItemsResponse here comes from app.api.accounts and is a different type from the
		// ItemsListResponse returned by loadItemsList.
		final BaseRequest<ItemsResponse> loader = new ItemsParser(request);
		loader.execute();
		if (!loader.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), loader.getResult(), loader.getCode(), loader.getMessage()));
			final ItemsResponse container = new ItemsResponse();
			container.setResult(loader.getResult());
			container.setCode(loader.getCode());
			return container;
		}
		ItemsResponse container = loader.getResponse();
		if (container == null) {
			container = new ItemsResponse();
		}
		container.setResult(loader.getResult());
		container.setCode(loader.getCode());
		return container;
	}
	/**
	 * app/api/accounts/SettingsResponse : Load SettingsResponse with Params
	 * @return SettingsResponse
	 */
	public static app.api.accounts.SettingsResponse loadAccountSettings(final SearchRequest request) {
		// Both types are fully qualified from app.api.accounts because SettingsParser and
		// SettingsResponse are imported from app.sync for loadSettings.
		final BaseRequest<app.api.accounts.SettingsResponse> loader = new app.api.accounts.SettingsParser(request);
		loader.execute();
		if (!loader.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), loader.getResult(), loader.getCode(), loader.getMessage()));
			final app.api.accounts.SettingsResponse container = new app.api.accounts.SettingsResponse();
			container.setResult(loader.getResult());
			container.setCode(loader.getCode());
			return container;
		}
		app.api.accounts.SettingsResponse container = loader.getResponse();
		if (container == null) {
			container = new app.api.accounts.SettingsResponse();
		}
		container.setResult(loader.getResult());
		container.setCode(loader.getCode());
		return container;
	}
	/**
	 * app/api/accounts/DetailResponse : Load DetailResponse with Params
	 * @return DetailResponse
	 */
	public static DetailResponse loadDetail(final TokenTypeRequest request) {
		// DetailResponse here is the app.api.accounts import; loadPagingDetail returns
		// app.paging.DetailResponse.
		final BaseRequest<DetailResponse> loader = new DetailParser(request);
		loader.execute();
		if (!loader.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), loader.getResult(), loader.getCode(), loader.getMessage()));
			final DetailResponse container = new DetailResponse();
			container.setResult(loader.getResult());
			container.setCode(loader.getCode());
			return container;
		}
		DetailResponse container = loader.getResponse();
		if (container == null) {
			container = new DetailResponse();
		}
		container.setResult(loader.getResult());
		container.setCode(loader.getCode());
		return container;
	}
	/**
	 * app/api/accounts/Section : Load Section with Params
	 * @return Section
	 */
	public static Section loadSection(final PagedRequest request) {
		// GenericParser is typed to produce a Section. Its result and code are copied onto the
		// Section on both paths.
		final BaseRequest<Section> loader = new GenericParser(request);
		loader.execute();
		if (!loader.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), loader.getResult(), loader.getCode(), loader.getMessage()));
			final Section container = new Section();
			container.setResult(loader.getResult());
			container.setCode(loader.getCode());
			return container;
		}
		Section container = loader.getResponse();
		if (container == null) {
			container = new Section();
		}
		container.setResult(loader.getResult());
		container.setCode(loader.getCode());
		return container;
	}
	/**
	 * app/request/ConfigResponse : Load ConfigResponse with Params
	 * @return ConfigResponse
	 */
	public static app.request.ConfigResponse loadNonceConfig(final NonceParams params) {
		// app.request.ConfigResponse is spelled out since ConfigResponse resolves to the
		// app.config import used by loadConfig.
		final BaseRequest<app.request.ConfigResponse> loader = new ConfigRequest(params);
		loader.execute();
		if (!loader.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), loader.getResult(), loader.getCode(), loader.getMessage()));
			final app.request.ConfigResponse container = new app.request.ConfigResponse();
			container.setResult(loader.getResult());
			container.setCode(loader.getCode());
			return container;
		}
		app.request.ConfigResponse container = loader.getResponse();
		if (container == null) {
			container = new app.request.ConfigResponse();
		}
		container.setResult(loader.getResult());
		container.setCode(loader.getCode());
		return container;
	}
	/**
	 * app/paging/ListResponse : Load ListResponse with Params
	 * @return ListResponse
	 */
	public static app.paging.ListResponse loadPagingList(final PageParams params) {
		// Both app.paging.ListRequest and app.paging.ListResponse are qualified, because
		// ListRequest and ListResponse are imported from app.api.lists.
		final BaseRequest<app.paging.ListResponse> request = new app.paging.ListRequest(params);
		request.execute();
		if (!request.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), request.getResult(), request.getCode(), request.getMessage()));
			final app.paging.ListResponse container = new app.paging.ListResponse();
			container.setResult(request.getResult());
			container.setCode(request.getCode());
			return container;
		}
		app.paging.ListResponse container = request.getResponse();
		if (container == null) {
			container = new app.paging.ListResponse();
		}
		container.setResult(request.getResult());
		container.setCode(request.getCode());
		return container;
	}
	/**
	 * app/paging/DetailResponse : Load DetailResponse with Params
	 * @return DetailResponse
	 */
	public static app.paging.DetailResponse loadPagingDetail(final DeviceParams params) {
		// DetailRequest is the app.paging import, but its response type must be qualified to avoid
		// the app.api.accounts DetailResponse import.
		final BaseRequest<app.paging.DetailResponse> request = new DetailRequest(params);
		request.execute();
		if (!request.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), request.getResult(), request.getCode(), request.getMessage()));
			final app.paging.DetailResponse container = new app.paging.DetailResponse();
			container.setResult(request.getResult());
			container.setCode(request.getCode());
			return container;
		}
		app.paging.DetailResponse container = request.getResponse();
		if (container == null) {
			container = new app.paging.DetailResponse();
		}
		container.setResult(request.getResult());
		container.setCode(request.getCode());
		return container;
	}
	/**
	 * app/api/lists/ListResult : Load a page of browse history
	 * @return ListResult
	 */
	public static ListResult loadDARecord(final Request2 request) {
		// ListResultParser wraps a Request2 from app.cache.tasks. A failure or a null body yields
		// a new ListResult stamped with result and code.
		final BaseRequest<ListResult> loader = new ListResultParser(request);
		loader.execute();
		if (!loader.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), loader.getResult(), loader.getCode(), loader.getMessage()));
			final ListResult container = new ListResult();
			container.setResult(loader.getResult());
			container.setCode(loader.getCode());
			return container;
		}
		ListResult container = loader.getResponse();
		if (container == null) {
			container = new ListResult();
		}
		container.setResult(loader.getResult());
		container.setCode(loader.getCode());
		return container;
	}
	/**
	 * app/api/lists/CheckResult : Send a progress report
	 * @return CheckResult
	 */
	public static CheckResult loadDERecord(final CheckRequest request) {
		final BaseRequest<CheckResult> loader = new CheckParser(request);
		loader.execute();
		// A failed CheckParser request returns a new CheckResult with the request's result and
		// code instead of null.
		if (!loader.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), loader.getResult(), loader.getCode(), loader.getMessage()));
			final CheckResult container = new CheckResult();
			container.setResult(loader.getResult());
			container.setCode(loader.getCode());
			return container;
		}
		CheckResult container = loader.getResponse();
		if (container == null) {
			container = new CheckResult();
		}
		container.setResult(loader.getResult());
		container.setCode(loader.getCode());
		return container;
	}
	/**
	 * app/records/RecordResult : Add a favourite
	 * @return RecordResult
	 */
	public static RecordResult loadDJRecord(final DeleteRequest request) {
		// RecordResult has no import, so it is the type from this class's own package. It is built
		// by RecordParser from the caller's DeleteRequest.
		final BaseRequest<RecordResult> loader = new RecordParser(request);
		loader.execute();
		if (!loader.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), loader.getResult(), loader.getCode(), loader.getMessage()));
			final RecordResult container = new RecordResult();
			container.setResult(loader.getResult());
			container.setCode(loader.getCode());
			return container;
		}
		RecordResult container = loader.getResponse();
		if (container == null) {
			container = new RecordResult();
		}
		container.setResult(loader.getResult());
		container.setCode(loader.getCode());
		return container;
	}
	/**
	 * app/api/lists/RemovalResponse : Remove a list of items
	 * @return RemovalResponse
	 */
	public static RemovalResponse loadDGRecord(final RemoveRequest request) {
		final BaseRequest<RemovalResponse> loader = new RemovalParser(request);
		loader.execute();
		// Failure path: a new RemovalResponse carrying the request's result and code; the message
		// goes only to the log.
		if (!loader.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), loader.getResult(), loader.getCode(), loader.getMessage()));
			final RemovalResponse container = new RemovalResponse();
			container.setResult(loader.getResult());
			container.setCode(loader.getCode());
			return container;
		}
		RemovalResponse container = loader.getResponse();
		if (container == null) {
			container = new RemovalResponse();
		}
		container.setResult(loader.getResult());
		container.setCode(loader.getCode());
		return container;
	}
	/**
	 * app/api/lists/SaveResult : Remove a favourite
	 * @return SaveResult
	 */
	public static SaveResult loadNRecord(final SaveRequest request) {
		final BaseRequest<SaveResult> loader = new SaveParser(request);
		loader.execute();
		if (!loader.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), loader.getResult(), loader.getCode(), loader.getMessage()));
			final SaveResult container = new SaveResult();
			container.setResult(loader.getResult());
			container.setCode(loader.getCode());
			return container;
		}
		// On success the SaveParser body, or an empty SaveResult if it was null, has the request's
		// result and code written onto it.
		SaveResult container = loader.getResponse();
		if (container == null) {
			container = new SaveResult();
		}
		container.setResult(loader.getResult());
		container.setCode(loader.getCode());
		return container;
	}
	/**
	 * app/sync2/CatalogList : Load the recharge product list
	 * @return CatalogList
	 */
	public static CatalogList loadCatalogs(final Outcome request) {
		// CatalogListParser wraps an Outcome from app.sync2. As in the other stamped helpers, both
		// paths copy result and code onto the returned CatalogList.
		final BaseRequest<CatalogList> loader = new CatalogListParser(request);
		loader.execute();
		if (!loader.isSuccess()) {
			AppHelper.getLogger().log(MessageFormat.format(AppHelper.getString(110), loader.getResult(), loader.getCode(), loader.getMessage()));
			final CatalogList container = new CatalogList();
			container.setResult(loader.getResult());
			container.setCode(loader.getCode());
			return container;
		}
		CatalogList container = loader.getResponse();
		if (container == null) {
			container = new CatalogList();
		}
		container.setResult(loader.getResult());
		container.setCode(loader.getCode());
		return container;
	}
}
