package WelsaNix.RistoDroid;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;

import com.airlinemates.mlwifi.MLwifi;

import java.util.Arrays;

public class AppSettings {

	public static String defaultText = "";
	public static fileprovider fileProvider = null;
	public static int fileCounter = 0;
	public static boolean fileReady = false;
	public static boolean fileBusy = false;
	public static String defaultHost = "";
	public static int currentTableId = 0;
	public static int[] pageIds = null;
	public static int[] pageSizes = null;
	public static MLwifi wifiClient = null;
	public static String customMacAddress = "";
	public static int printColor = 0;
	public static int maxItems = 0;
	public static String wifiBuffer = "";
	public static int pagamentiCount = 0;
	public static int comandaCount = 0;
	public static int columnCount = 0;
	public static _uscitetype[] exitItems = null;
	public static List articleList = null;
	public static _operatoristru[] operatorRecords = null;
	public static _pagamentistru[] pagamenti = null;
	public static int paymentCount = 0;
	public static List orderList = null;
	public static List printList = null;
	public static int printIndex = 0;
	public static int maxMacros = 0;
	public static _macrotype[] macroItems = null;
	public static _elencocopertitype[] coverItems = null;
	public static String currentDate = "";
	public static int currentTime = 0;
	public static boolean isLoggedIn = false;
	public static int lineCount = 0;
	public static int kiosk = 0;
	public static String[] headerLines = null;
	public static String[] footerLines = null;
	public static int fontSize = 0;
	public static int menuSize = 0;
	public static boolean autoCut = false;
	public static int orderTotalRows = 0;
	public static boolean doubleWidth = false;
	public static int separatorIndex = 0;
	public static _separatoristru[] separators = null;
	public static int separatorCount = 0;
	public static int repartCapacity = 0;
	public static _gruppirepartitype[] groupRecords = null;
	public static _repartitype[] departments = null;
	public static _repartitype[] activeSections = null;
	public static _repartitype[] departmentTableC = null;
	public static _articolitype[] articles = null;
	public static _variantitype[] variantItems = null;
	public static int[][][] gridCells = null;
	public static _comandatype[] commands = null;
	public static _comandatype[] commandTableB = null;
	public static _comandatype[] commandTableC = null;
	public static _comandatype[] commandTableD = null;
	public static int commandIndex = 0;
	public static int commandCount = 0;
	public static _comandatype[] commandTableE = null;
	public static int commandSlot = 0;
	public static int commandLimit = 0;
	public static boolean gruppiFileFound = false;
	public static _nomisaletype[] noSaleItems = null;
	public static String totalAmount = "";
	public static String cachedMacAddress = "";
	public static String descPrefixSeven = "";
	public static int headerCode = 0;
	public static String customerName = "";
	public static String footerLabel = "";
	public static int footerCode = 0;
	public static double discountAmount = 0d;
	public static double extraAmount = 0d;
	public static int gapSize = 0;
	public static boolean flagA = false;
	public static boolean flagB = false;
	public static String labelText = "";
	public static int labelCode = 0;
	public static int _screenw_h = 0;

	public static String _process_globals() throws Exception {
		// Inizializza tutte le variabili globali del processo
		defaultText = main.decodeString(new byte[]{}, 275660);
		fileProvider = new fileprovider();
		fileCounter = 0;
		fileReady = false;
		fileBusy = false;
		defaultHost = "";
		currentTableId = 0;
		pageIds = new int[1000];
		pageSizes = new int[1000];
		wifiClient = new MLwifi();
		customMacAddress = "";
		printColor = Common.Colors.RGB(48, 48, 48);
		maxItems = 999;
		wifiBuffer = main.decodeString(new byte[]{}, 474706);
		pagamentiCount = 399;
		comandaCount = 4;
		columnCount = 16;
		exitItems = new _uscitetype[16 + 1];
		int arrayLength = exitItems.length;
		for (int index = 0; index < arrayLength; index++) {
			exitItems[index] = new _uscitetype();
		}
		articleList = new List();
		operatorRecords = new _operatoristru[101];
		arrayLength = operatorRecords.length;
		for (int index = 0; index < arrayLength; index++) {
			operatorRecords[index] = new _operatoristru();
		}
		pagamenti = new _pagamentistru[100];
		arrayLength = pagamenti.length;
		for (int index = 0; index < arrayLength; index++) {
			pagamenti[index] = new _pagamentistru();
		}
		paymentCount = 0;
		orderList = new List();
		printList = new List();
		printIndex = 0;
		maxMacros = 100;
		macroItems = new _macrotype[100 + 1];
		arrayLength = macroItems.length;
		for (int index = 0; index < arrayLength; index++) {
			macroItems[index] = new _macrotype();
		}
		coverItems = new _elencocopertitype[100];
		arrayLength = coverItems.length;
		for (int index = 0; index < arrayLength; index++) {
			coverItems[index] = new _elencocopertitype();
		}
		currentDate = main.decodeString(new byte[]{}, 80867);
		currentTime = 0;
		isLoggedIn = false;
		lineCount = 0;
		kiosk = 0;
		headerLines = new String[12];
		Arrays.fill(headerLines, "");
		footerLines = new String[12];
		Arrays.fill(footerLines, "");
		fontSize = 2;
		menuSize = 2500;
		autoCut = false;
		orderTotalRows = 9;
		doubleWidth = false;
		separatorIndex = 0;
		separators = new _separatoristru[7];
		arrayLength = separators.length;
		for (int index = 0; index < arrayLength; index++) {
			separators[index] = new _separatoristru();
		}
		separatorCount = 0;
		repartCapacity = 1000;
		groupRecords = new _gruppirepartitype[1];
		arrayLength = groupRecords.length;
		for (int index = 0; index < arrayLength; index++) {
			groupRecords[index] = new _gruppirepartitype();
		}
		departments = new _repartitype[repartCapacity + 3];
		arrayLength = departments.length;
		for (int index = 0; index < arrayLength; index++) {
			departments[index] = new _repartitype();
		}
		activeSections = new _repartitype[repartCapacity + 3];
		arrayLength = activeSections.length;
		for (int index = 0; index < arrayLength; index++) {
			activeSections[index] = new _repartitype();
		}
		departmentTableC = new _repartitype[repartCapacity + 3];
		arrayLength = departmentTableC.length;
		for (int index = 0; index < arrayLength; index++) {
			departmentTableC[index] = new _repartitype();
		}
		articles = new _articolitype[10001];
		arrayLength = articles.length;
		for (int index = 0; index < arrayLength; index++) {
			articles[index] = new _articolitype();
		}
		variantItems = new _variantitype[2001];
		arrayLength = variantItems.length;
		for (int index = 0; index < arrayLength; index++) {
			variantItems[index] = new _variantitype();
		}
		gridCells = new int[10][][];
		arrayLength = gridCells.length;
		for (int tableIndex = 0; tableIndex < arrayLength; tableIndex++) {
			gridCells[tableIndex] = new int[7][];
			for (int dayIndex = 0; dayIndex < 7; dayIndex++) {
				gridCells[tableIndex][dayIndex] = new int[24];
			}
		}

		commands = new _comandatype[pagamentiCount + 2];
		arrayLength = commands.length;
		for (int index = 0; index < arrayLength; index++) {
			commands[index] = new _comandatype();
		}
		commandTableB = new _comandatype[pagamentiCount + 2];
		arrayLength = commandTableB.length;
		for (int index = 0; index < arrayLength; index++) {
			commandTableB[index] = new _comandatype();
		}
		commandTableC = new _comandatype[pagamentiCount + 2];
		arrayLength = commandTableC.length;
		for (int index = 0; index < arrayLength; index++) {
			commandTableC[index] = new _comandatype();
		}
		commandTableD = new _comandatype[pagamentiCount + 2];
		arrayLength = commandTableD.length;
		for (int index = 0; index < arrayLength; index++) {
			commandTableD[index] = new _comandatype();
		}
		commandIndex = 0;
		commandCount = 0;
		commandTableE = new _comandatype[pagamentiCount + 2];
		arrayLength = commandTableE.length;
		for (int index = 0; index < arrayLength; index++) {
			commandTableE[index] = new _comandatype();
		}
		commandSlot = 0;
		commandLimit = 0;
		gruppiFileFound = false;
		noSaleItems = new _nomisaletype[orderTotalRows];
		arrayLength = noSaleItems.length;
		for (int index = 0; index < arrayLength; index++) {
			noSaleItems[index] = new _nomisaletype();
		}
		totalAmount = "";
		cachedMacAddress = main.decodeString(new byte[]{}, 652163);
		descPrefixSeven = main.decodeString(new byte[]{}, 555717);
		headerCode = 0;
		customerName = "";
		footerLabel = "";
		footerCode = 0;
		discountAmount = 0d;
		extraAmount = 0d;
		gapSize = 0;
		flagA = false;
		flagB = false;
		labelText = "";
		labelCode = 0;
		serverPort = 4545;
		accessPin = 1234;
		selectedTable = 0;
		selectedRoom = 0;
		currentPage = 1;
		currentQuantity = 1;
		selectedOperator = 0;
		selectedDepartment = 0;
		selectedArticle = 0;
		selectedVariant = 0;
		selectedPayment = 0;
		selectedMacro = 0;
		selectedGroup = 0;
		selectedCommand = 0;
		selectedCover = 0;
		selectedExit = 0;
		selectedSeparator = 0;
		startupStep = 0;
		pageCount = 1;
		firstVisibleRow = 0;
		rowStep = 1;
		articleOffset = 0;
		departmentOffset = 0;
		variantOffset = 0;
		commandOffset = 0;
		tableOffset = 0;
		lastTouchX = 0;
		lastTouchY = 0;
		touchStartX = 0;
		touchStartY = 0;
		touchAction = 0;
		lastTouchTime = 0L;
		lastMessage = "";
		messageCode = 0;
		itemQuantity = 0;
		itemPrice = 0d;
		itemCode = 0;
		itemDepartment = 0;
		itemVariant = 0;
		itemEdited = false;
		itemIndex = 0;
		priceFactor = 1d;
		panelLeft = 0;
		panelTop = 0;
		panelWidth = 0;
		panelHeight = 0;
		buttonWidth = 0;
		buttonHeight = 0;
		buttonGap = 0;
		buttonColumns = 0;
		buttonRows = 0;
		listLeft = 0;
		listTop = 0;
		listWidth = 0;
		listHeight = 0;
		rowHeight = 0;
		headerHeight = 0;
		footerHeight = 0;
		keypadLeft = 0;
		keypadTop = 0;
		keypadWidth = 0;
		keypadHeight = 0;
		subtotal = 0d;
		grandTotal = 0d;
		itemsInOrder = 0;
		coversInOrder = 0;
		orderNumber = 0;
		receiptNumber = 0;
		tableNumber = 0;
		roomNumber = 0;
		operatorNumber = 0;
		printerNumber = 0;
		lastSelectedRow = -1;
		retryCount = 0;
		copiesToPrint = 1;
		sendState = 0;
		receiveState = 0;
		bytesSent = 0;
		bytesReceived = 0;
		errorCount = 0;
		lastSyncTime = 0L;
		syncState = 0;
		displayMode = 1;
		sortMode = 0;
		filterMode = 0;
		editMode = 0;
		viewMode = 0;
		inputMode = 0;
		menuMode = 0;
		dialogMode = 0;
		dialogResult = 0;
		keypadValue = 0;
		keypadDigits = 0;
		scrollPosition = 0;
		scrollMax = 0;
		dragIndex = 0;
		dropIndex = 0;
		inputText = "";
		activeTab = 0;
		scaleX = 0f;
		scaleY = 0f;
		_rappx_h = 0f;
		_rappy_h = 0f;
		textScale = 0f;
		layoutWidth = 0;
		layoutHeight = 0;
		_screenw_h = 0;
		_screenh_h = 0;
		wifiSignal = 0;
		wifiSsid = "";
		_max_rssi = -55;
		_min_rssi = -100;
		wifiConnected = false;
		wifiScanning = false;
		signalHistory = new int[10];
		deviceId = "";
		phone = new Phone();
		wakeState = new Phone.PhoneWakeState();
		mediaPlayer = new MediaPlayerWrapper();
		soundVolume = 0;
		lastSoundId = -1;
		animationStep = 0;
		animationFrame = 0;
		okBitmaps = new CanvasWrapper.BitmapWrapper[2];
		int lengthPools = okBitmaps.length;
		for (int index = 0; index < lengthPools; index++) {
			okBitmaps[index] = new CanvasWrapper.BitmapWrapper();
		}

		statusBitmaps = new CanvasWrapper.BitmapWrapper[3];
		lengthPools = statusBitmaps.length;
		for (int index = 0; index < lengthPools; index++) {
			statusBitmaps[index] = new CanvasWrapper.BitmapWrapper();
		}

		cancelBitmaps = new CanvasWrapper.BitmapWrapper[2];
		lengthPools = cancelBitmaps.length;
		for (int index = 0; index < lengthPools; index++) {
			cancelBitmaps[index] = new CanvasWrapper.BitmapWrapper();
		}

		plusBitmaps = new CanvasWrapper.BitmapWrapper[2];
		lengthPools = plusBitmaps.length;
		for (int index = 0; index < lengthPools; index++) {
			plusBitmaps[index] = new CanvasWrapper.BitmapWrapper();
		}

		minusBitmaps = new CanvasWrapper.BitmapWrapper[2];
		lengthPools = minusBitmaps.length;
		for (int index = 0; index < lengthPools; index++) {
			minusBitmaps[index] = new CanvasWrapper.BitmapWrapper();
		}

		printBitmaps = new CanvasWrapper.BitmapWrapper[2];
		lengthPools = printBitmaps.length;
		for (int index = 0; index < lengthPools; index++) {
			printBitmaps[index] = new CanvasWrapper.BitmapWrapper();
		}

		sendBitmaps = new CanvasWrapper.BitmapWrapper[2];
		lengthPools = sendBitmaps.length;
		for (int index = 0; index < lengthPools; index++) {
			sendBitmaps[index] = new CanvasWrapper.BitmapWrapper();
		}

		deleteBitmaps = new CanvasWrapper.BitmapWrapper[2];
		lengthPools = deleteBitmaps.length;
		for (int index = 0; index < lengthPools; index++) {
			deleteBitmaps[index] = new CanvasWrapper.BitmapWrapper();
		}

		editBitmaps = new CanvasWrapper.BitmapWrapper[2];
		lengthPools = editBitmaps.length;
		for (int index = 0; index < lengthPools; index++) {
			editBitmaps[index] = new CanvasWrapper.BitmapWrapper();
		}

		upBitmaps = new CanvasWrapper.BitmapWrapper[2];
		lengthPools = upBitmaps.length;
		for (int index = 0; index < lengthPools; index++) {
			upBitmaps[index] = new CanvasWrapper.BitmapWrapper();
		}

		downBitmaps = new CanvasWrapper.BitmapWrapper[2];
		lengthPools = downBitmaps.length;
		for (int index = 0; index < lengthPools; index++) {
			downBitmaps[index] = new CanvasWrapper.BitmapWrapper();
		}

		leftBitmaps = new CanvasWrapper.BitmapWrapper[2];
		lengthPools = leftBitmaps.length;
		for (int index = 0; index < lengthPools; index++) {
			leftBitmaps[index] = new CanvasWrapper.BitmapWrapper();
		}

		rightBitmaps = new CanvasWrapper.BitmapWrapper[2];
		lengthPools = rightBitmaps.length;
		for (int index = 0; index < lengthPools; index++) {
			rightBitmaps[index] = new CanvasWrapper.BitmapWrapper();
		}

		menuBitmaps = new CanvasWrapper.BitmapWrapper[2];
		lengthPools = menuBitmaps.length;
		for (int index = 0; index < lengthPools; index++) {
			menuBitmaps[index] = new CanvasWrapper.BitmapWrapper();
		}

		tableBitmaps = new CanvasWrapper.BitmapWrapper[2];
		lengthPools = tableBitmaps.length;
		for (int index = 0; index < lengthPools; index++) {
			tableBitmaps[index] = new CanvasWrapper.BitmapWrapper();
		}

		roomBitmaps = new CanvasWrapper.BitmapWrapper[2];
		lengthPools = roomBitmaps.length;
		for (int index = 0; index < lengthPools; index++) {
			roomBitmaps[index] = new CanvasWrapper.BitmapWrapper();
		}

		keyBitmaps = new CanvasWrapper.BitmapWrapper[2];
		lengthPools = keyBitmaps.length;
		for (int index = 0; index < lengthPools; index++) {
			keyBitmaps[index] = new CanvasWrapper.BitmapWrapper();
		}

		backgroundBitmap = new CanvasWrapper.BitmapWrapper();
		refreshCount = 0;
		refreshPending = false;
		refreshTick = 0;
		maxRetries = 3;
		return "";
	}
}
