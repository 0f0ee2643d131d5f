package WelsaNix.RistoDroid; public class modrigafrm {}
