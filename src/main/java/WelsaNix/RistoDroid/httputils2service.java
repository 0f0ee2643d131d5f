package WelsaNix.RistoDroid; public class httputils2service {}
